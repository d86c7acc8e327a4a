/*
 * Runs MainActivity under Robolectric against seeded data of nine apps, nine announcements and two
 * posters, and checks the home grid, news paging, opening apps and posters, edit mode, the title
 * bar actions and badge, and the theme switch. start() sets the controller and activity fields the
 * other helpers read, so workspace, cell, longPress and titles work only after it. Before
 * returning it waits for the first announcement to render, so the data has loaded before any
 * assertion.
 */
package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisorg.jslibrary.Utility;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.whlgdx.R;
import com.wisorg.widget.titlebar.TitleBar;
import com.wisorg.wisedu.activity.*;
import com.wisorg.wisedu.activity.app.SysMessageListActivity;
import com.wisorg.wisedu.activity.qrcode.main.DecoderActivity;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.wisorg.wisedu.bean.Visitor;
import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Keeps the last AppEventBus delivered to onEvent, so a test can register it with
	 * AppEventPublisher and read what an action posted.
	 */
	public static class Catcher {
		AppEventBus event;

		public void onEvent(AppEventBus event) {
			this.event = event;
		}
	}

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Builds the JSON with single quotes. App 3 has newVersion 1, app 4 has five unread, and the
	 * others have neither. Each entry starts with a comma, which substring(1) removes from the
	 * first, so apps 1 and 2 read {'id':1,...},{'id':2,...}.
	 */
	@Before
	public void seed() {
		String apps = "";
		String news = "";
		for (int i = 1; i <= 9; i++) {
			apps += ",{'id':" + i + ",'name':'App" + i + "','url':'http://app" + i + ".example/','order':" + i
					+ ",'icon':'assets://icons/app" + i + ".png','newVersion':" + (i == 3 ? 1 : 0) + ",'unread':" + (i == 4 ? 5 : 0) + "}";
			news += ",{'ID':" + i + ",'TEMPLATENAME':'N','TITLE':'news" + i + "'}";
		}
		TestSupport.seed("{'applications':[" + apps.substring(1) + "],'announcements':[" + news.substring(1) + "],'posters':["
				+ "{'id':1,'imageUrl':'assets://posters/poster1.png','uri':'http://poster1.example/'},"
				+ "{'id':2,'imageUrl':'assets://posters/poster2.png','uri':'http://poster2.example/'}]}");
	}

	private View start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> findText(root, "[N] news1") != null);
		return root;
	}

	private ViewGroup workspace() {
		return (ViewGroup) activity.findViewById(R.id.workspace);
	}

	private View cell(String title) {
		return (View) findText(workspace(), title).getParent();
	}

	/**
	 * Sends ACTION_DOWN at the cell's centre to the drag layer before the long click, so the drag
	 * layer already holds that touch when edit mode starts. The drag layer is returned for the
	 * caller's MOVE and UP events.
	 */
	private View longPress(String title) {
		View dragLayer = activity.findViewById(R.id.dragLayer);
		touch(dragLayer, MotionEvent.ACTION_DOWN, center(cell(title)));
		cell(title).performLongClick();
		return dragLayer;
	}

	private void assertOpened(String url, String id, String name) {
		Uri data = nextStarted().getData();
		assertTrue(data.toString().startsWith(url + "?"));
		assertEquals(id, data.getQueryParameter("id"));
		assertEquals(name, data.getQueryParameter("name"));
	}

	/**
	 * Reads every cell's R.id.text screen by screen, so an index in the result counts cells across
	 * screens in order.
	 */
	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < workspace().getChildCount(); i++) {
			ViewGroup screen = (ViewGroup) workspace().getChildAt(i);
			for (int j = 0; j < screen.getChildCount(); j++) {
				titles.add(((TextView) screen.getChildAt(j).findViewById(R.id.text)).getText().toString());
			}
		}
		return titles;
	}

	@Test
	public void showsAppsPostersAndPagedNews() throws Exception {
		View root = start();
		// Nine apps plus the Add cell make ten cells: eight fill the first screen and two go to
		// the second, which puts Add at index 9.
		assertEquals(2, workspace().getChildCount());
		assertEquals(8, ((ViewGroup) workspace().getChildAt(0)).getChildCount());
		assertEquals("Add", titles().get(9));
		// App4's unread count shows as its badge text, and App3 shows the badge for its new
		// version. App1, with neither, keeps the badge invisible.
		assertEquals("5", ((TextView) cell("App4").findViewById(R.id.unread_num)).getText().toString());
		assertEquals(View.VISIBLE, cell("App3").findViewById(R.id.unread_num).getVisibility());
		assertEquals(View.INVISIBLE, cell("App1").findViewById(R.id.unread_num).getVisibility());
		assertEquals(5, ((ViewGroup) activity.findViewById(R.id.newsContainer)).getChildCount());
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshView);
		ScrollView scroll = refresh.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network, a pull-up shows the toast asserted below instead of loading.
		// Restoring the saved NetworkInfo lets the next pull load the following page, which holds
		// news7.
		shadowOf(net).setActiveNetworkInfo(null);
		pull(refresh, false);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		shadowOf(net).setActiveNetworkInfo(online);
		pull(refresh, false);
		waitFor(() -> findText(root, "[N] news7") != null);
		// With the server down, a pull-down from the top must leave the news without news7 and the
		// poster container with one child.
		server().down = true;
		scroll.scrollTo(0, 0);
		pull(refresh, true);
		waitFor(() -> findText(root, "[N] news7") == null);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.posterContainer)).getChildCount());
		// A pull-up begun just before destroy must still end, so the refresh view stops refreshing
		// after the activity is gone.
		scroll.scrollTo(0, 9999);
		pull(refresh, false);
		controller.destroy();
		waitFor(() -> !refresh.isRefreshing());
	}

	@Test
	public void opensAppsAndPosters() throws Exception {
		start();
		cell("App5").performClick();
		assertOpened("http://app5.example/", "5", "App5");
		cell("App3").performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertOpened("biz://app/3", "3", "App3");
		cell("App3").performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertOpened("http://app3.example/", "3", "App3");
		View poster = ((ViewGroup) activity.findViewById(R.id.posterContainer)).getChildAt(0);
		poster.performClick();
		String first = nextStarted().getDataString();
		// Advancing the main looper by three seconds must make the same poster view open a
		// different URI on the next click. The server then counts one view for each poster.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		poster.performClick();
		assertNotEquals(first, nextStarted().getDataString());
		assertEquals("{1=1, 2=1}", server().data.posterViews.toString());
	}

	@Test
	public void editModeReordersAndRemoves() throws Exception {
		start();
		float[] to = center(cell("App1"));
		// In edit mode App1 shows its delete button and the Add cell is gone. Dropping App4 on
		// App1's centre, taken before the drag, moves App4 to the front.
		View dragLayer = longPress("App4");
		assertEquals(View.VISIBLE, cell("App1").findViewById(R.id.delete).getVisibility());
		assertNull(findText(workspace(), "Add"));
		touch(dragLayer, MotionEvent.ACTION_MOVE, to);
		touch(dragLayer, MotionEvent.ACTION_UP, to);
		assertEquals("[App4, App1, App2]", titles().subList(0, 3).toString());
		// Back leaves edit mode without finishing and saves the new order to the server, App4 at 0
		// and App1 at 1. A fresh start shows that order.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertNotNull(findText(workspace(), "Add"));
		assertEquals(0, server().data.applications.get(3).order);
		assertEquals(1, server().data.applications.get(0).order);
		activity.finish();
		start();
		assertEquals("App4", titles().get(0));

		// The returned URL loses its first seven characters to give a file path. Creating that
		// file lets the test check that removing App2 deletes its folder.
		File js = new File(Utility.getJsUrlFromopenUrl(activity, "http://app2.example/").substring(7));
		js.getParentFile().mkdirs();
		js.createNewFile();
		Catcher catcher = new Catcher();
		AppEventPublisher.getDefault().register(catcher);
		// A long press released where it began moves nothing and leaves App2 at full opacity.
		touch(longPress("App2"), MotionEvent.ACTION_UP, center(cell("App2")));
		assertEquals(1f, cell("App2").getAlpha(), 0);
		// A click on App5 in edit mode shows a dialog, which back dismisses. On App2 the positive
		// button removes it from the grid, the server, the local apps and its script folder, and
		// posts an event of type 1 counting one app download.
		cell("App5").performClick();
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		cell("App2").performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		AppEventPublisher.getDefault().unregister(catcher);
		assertFalse(titles().contains("App2"));
		assertEquals(8, server().data.applications.size());
		assertFalse(js.getParentFile().exists());
		assertEquals(1, catcher.event.getType());
		assertEquals(1, catcher.event.getAppDownloadNum());
		for (AppItem item : new Visitor(activity).loadLocalApps()) {
			assertNotEquals("App2", item.title);
		}
	}

	@Test
	public void titleBarActionsAndBadge() throws Exception {
		// The left action opens the sliding menu, and its messages item closes it and opens the
		// message list. For a guest the right action opens the login screen, and the first child
		// of the actions opens the decoder screen.
		TitleBar bar = titleBar(start());
		bar.getLeftView().performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		activity.findViewById(R.id.menu_messages).performClick();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertEquals(SysMessageListActivity.class.getName(), startedClass());
		bar.getRightView().performClick();
		assertEquals(LoginActivity.class.getName(), startedClass());
		ViewGroup actions = (ViewGroup) bar.getRightView().getParent();
		actions.getChildAt(0).performClick();
		assertEquals(DecoderActivity.class.getName(), startedClass());

		AppEventBus event = new AppEventBus();
		event.setMessageNum(3);
		AppEventPublisher.getDefault().post(event);
		TextView badge = (TextView) ((ViewGroup) bar.getRightView().getParent()).getChildAt(1);
		// For a guest the badge stays hidden even with three messages; after sign-in the same
		// event shows 3.
		assertEquals(View.GONE, badge.getVisibility());
		signIn("alice");
		AppEventPublisher.getDefault().post(event);
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		activity.getSharedPreferences("config", 0).edit().putLong("unread_count_message", 7).commit();
		// A negative count makes the badge show unread_count_message from the config preferences,
		// here 7. Zero hides the badge, and once signed in the right action opens the message
		// list.
		event.setMessageNum(-1);
		AppEventPublisher.getDefault().post(event);
		assertEquals("7", badge.getText().toString());
		event.setMessageNum(0);
		AppEventPublisher.getDefault().post(event);
		assertEquals(View.GONE, badge.getVisibility());
		bar.getRightView().performClick();
		assertEquals(SysMessageListActivity.class.getName(), startedClass());
	}

	@Test
	public void themeSettingsGiveTheSettingsAction() throws Exception {
		start();
		activity.findViewById(R.id.menu_settings).performClick();
		Intent settings = nextStarted();
		View screen = Robolectric.buildActivity(FragmentInstaniateActivity_.class, settings).setup().get().getWindow().getDecorView();
		assertNotNull(findText(screen, "Theme settings"));
		// Choosing row 1 stores theme 1. After a pause and resume the home screen hides its left
		// action, and its right action opens ThemeSettingFragment.
		shadowOf((ListView) screen.findViewById(android.R.id.list)).performItemClick(1);
		controller.pause().resume();
		TitleBar bar = titleBar(activity.getWindow().getDecorView());
		assertEquals(View.INVISIBLE, bar.getLeftView().getVisibility());
		bar.getRightView().performClick();
		assertEquals(ThemeSettingFragment.class.getName(), nextStarted().getStringExtra("fragmentClass"));
	}
}
