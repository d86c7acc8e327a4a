package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.*;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.*;
import com.wisorg.wisedu.activity.news.NewsSubscribeActivity;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.wisorg.wisedu.bean.launcher.LauncherHandler;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import standin.CampusServer;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private CampusServer.Data data;
	private Activity activity;

	@Before
	public void seed() {
		TestSupport.seed("{'sources':[{'id':1,'name':'Campus'},{'id':2,'name':'Sports'},{'id':3,'name':'Jobs'}],'subscriptions':{'':[1,2,3]},"
				+ "'news':[{'id':11,'sourceId':1,'title':'c1','url':'http://c1.example/'},{'id':12,'sourceId':1,'title':'c2'},"
				+ "{'id':21,'sourceId':2,'title':'s1'}]}");
		data = server().data;
		// Marking 12 read makes c2 render gray while the unread c1 stays black.
		ReadRecord.getInstance().markRead(12);
	}

	/** The news as a native app, opened as the home screen opens it. */
	private View open(String openUrl) {
		Map<String, String> query = new HashMap<String, String>();
		query.put("name", "Campus news");
		new LauncherHandler().start(RuntimeEnvironment.getApplication(), "biz://news", query);
		// An openUrl extra makes the screen start that URL at once.
		Intent intent = nextStarted().putExtra("openUrl", openUrl);
		activity = Robolectric.buildActivity(FragmentInstaniateActivity_.class, intent).setup().get();
		return activity.getWindow().getDecorView();
	}

	@Test
	public void showsATabPerSourceWithReadMarks() throws Exception {
		View root = open("http://opened.example/");
		assertEquals("http://opened.example/", nextStarted().getDataString());
		waitFor(() -> findText(root, "c1") != null);
		assertNotNull(findText(root, "Campus news"));
		assertEquals(Color.GRAY, findText(root, "c2").getCurrentTextColor());
		assertEquals(Color.BLACK, findText(root, "c1").getCurrentTextColor());
		ListView list = (ListView) findText(root, "c1").getParent().getParent().getParent();
		// Clicking c1 starts its URL and marks it read. c2 has no URL, so its click starts
		// nothing.
		list.performItemClick(list.getChildAt(0), 0, 11);
		assertEquals("http://c1.example/", nextStarted().getDataString());
		assertTrue(ReadRecord.getInstance().isRead(11));
		list.performItemClick(list.getChildAt(1), 1, 12);
		assertNull(nextStarted());
		// Sports and Jobs get tabs, Jobs too though it has no news.
		findText(root, "Sports").performClick();
		waitFor(() -> findText(root, "s1") != null);
		assertNotNull(findText(root, "Jobs"));
	}

	@Test
	public void withoutSourcesShowsTheHintAndRetries() throws Exception {
		// With no sources the hint shows and no tab. Tapping the hint after source 2 is added
		// reloads, and with that one source its news shows without a Sports tab.
		data.subscriptions.put("", new ArrayList<Long>());
		View root = open(null);
		String hint = RuntimeEnvironment.getApplication().getString(R.string.news_no_subscribe_source_hint);
		waitFor(() -> findText(root, hint) != null);
		assertNull(findText(root, "Campus"));
		data.subscriptions.get("").add(2L);
		findText(root, hint).performClick();
		waitFor(() -> findText(root, "s1") != null);
		assertNull(findText(root, "Sports"));
	}

	@Test
	public void showsAFailingService() throws Exception {
		data.subscriptions.clear();
		// Cleared subscriptions and a down server give the unreachable-server toast and the retry
		// text.
		server().down = true;
		View root = open(null);
		waitFor(() -> "The campus server can't be reached".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(findText(root, "Loading failed, tap to retry"));
	}

	@Test
	public void actionsInsideAndOutsideTheMainScreen() throws Exception {
		View root = open(null);
		// For a guest the right action opens login; signed in with a subscription, it opens the
		// subscribe screen. The left action finishes the news screen.
		titleBar(root).getRightView().performClick();
		assertEquals(LoginActivity.class.getName(), startedClass());
		signIn("alice");
		data.subscriptions.put("alice", new ArrayList<Long>(Arrays.asList(1L)));
		titleBar(root).getRightView().performClick();
		Intent subscribe = nextStarted();
		assertEquals(NewsSubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
		titleBar(root).getLeftView().performClick();
		assertTrue(activity.isFinishing());

		Activity screen = Robolectric.buildActivity(NewsSubscribeActivity.class, subscribe).setup().get();
		waitFor(() -> findText(screen.getWindow().getDecorView(), "Jobs") != null);
		ListView sources = (ListView) findText(screen.getWindow().getDecorView(), "Jobs").getParent();
		// Alice's subscribed source 1 is checked. Checking Jobs saves source 3 to her list and
		// sets NewsSubscribeFragment.reloadOnResume.
		assertTrue(sources.isItemChecked(0));
		sources.performItemClick(sources.getChildAt(2), 2, 3);
		waitFor(() -> data.subscriptions.get("alice").contains(3L) && NewsSubscribeFragment.reloadOnResume);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSlidingMenu().toggle();
		// Inside MainActivity the news shows News as its title and no Sports tab, and a posted
		// count of 2 appears. The left action opens the sliding menu instead of finishing.
		main.findViewById(R.id.menu_news).performClick();
		View mainRoot = main.getWindow().getDecorView();
		waitFor(() -> findText(mainRoot, "News") != null && findText(mainRoot, "c1") != null);
		assertNull(findText(mainRoot, "Sports"));
		AppEventBus event = new AppEventBus();
		event.setMessageNum(2);
		AppEventPublisher.getDefault().post(event);
		assertNotNull(findText(mainRoot, "2"));
		titleBar(mainRoot).getLeftView().performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		assertFalse(main.isFinishing());
	}
}
