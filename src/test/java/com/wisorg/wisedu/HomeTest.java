package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wisorg.jslibrary.Utility;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.whlgdx.R;
import com.wisorg.widget.poster.Poster;
import com.wisorg.widget.titlebar.TitleBar;
import com.wisorg.wisedu.activity.LoginActivity;
import com.wisorg.wisedu.activity.MainActivity;
import com.wisorg.wisedu.activity.app.SysMessageListActivity;
import com.wisorg.wisedu.activity.qrcode.main.DecoderActivity;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.wisorg.wisedu.activity.theme.Workspace;
import com.wisorg.wisedu.bean.Visitor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEventPublisher;
import unnamed.AppItem;
import unnamed.ThemeSettingFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	public static class Catcher {
		AppEventBus event;

		public void onEvent(AppEventBus event) {
			this.event = event;
		}
	}

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void seed() {
		for (int i = 1; i <= 9; i++) {
			app(i, "App" + i, "http://app" + i + ".example/").icon = "assets://icons/app" + i + ".png";
		}
		server().data.applications.get(2).newVersion = 1;
		server().data.applications.get(3).unread = 5;
		server().data.posters.add(new Poster(1, "assets://posters/poster1.png", "http://poster1.example/"));
		server().data.posters.add(new Poster(2, "assets://posters/poster2.png", "http://poster2.example/"));
		for (int i = 1; i <= 7; i++) {
			Map<String, Object> news = new HashMap<String, Object>();
			news.put("ID", i);
			news.put("TEMPLATENAME", "N");
			news.put("TITLE", "news" + i);
			server().data.announcements.add(news);
		}
	}

	private View start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> findText(root, "[N] news1") != null);
		return root;
	}

	private Workspace workspace() {
		return (Workspace) activity.findViewById(R.id.workspace);
	}

	private View cell(String title) {
		return (View) findText(workspace(), title).getParent();
	}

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
		assertEquals(2, workspace().getChildCount());
		assertEquals(8, ((ViewGroup) workspace().getChildAt(0)).getChildCount());
		assertEquals("Add", titles().get(9));
		assertEquals("5", ((TextView) cell("App4").findViewById(R.id.unread_num)).getText().toString());
		assertEquals(View.VISIBLE, cell("App3").findViewById(R.id.unread_num).getVisibility());
		assertEquals(View.INVISIBLE, cell("App1").findViewById(R.id.unread_num).getVisibility());
		assertNull(findText(root, "[N] news6"));
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshView);
		ScrollView scroll = refresh.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		pull(refresh, false);
		waitFor(() -> findText(root, "[N] news7") != null);
		server().down = true;
		scroll.scrollTo(0, 0);
		pull(refresh, true);
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(findText(root, "[N] news1"));
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.posterContainer)).getChildCount());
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
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		poster.performClick();
		assertNotEquals(first, nextStarted().getDataString());
		assertEquals(Integer.valueOf(1), server().data.posterViews.get(1L));
		assertEquals(Integer.valueOf(1), server().data.posterViews.get(2L));
	}

	@Test
	public void editModeReordersAndRemoves() throws Exception {
		start();
		float[] to = center(cell("App1"));
		View dragLayer = longPress("App4");
		assertEquals(View.VISIBLE, cell("App1").findViewById(R.id.delete).getVisibility());
		assertNull(findText(workspace(), "Add"));
		touch(dragLayer, MotionEvent.ACTION_MOVE, to);
		touch(dragLayer, MotionEvent.ACTION_UP, to);
		assertEquals("App4", titles().get(0));
		assertEquals("App1", titles().get(1));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertNotNull(findText(workspace(), "Add"));
		assertEquals(0, server().data.applications.get(3).order);
		assertEquals(1, server().data.applications.get(0).order);
		activity.finish();
		start();
		assertEquals("App4", titles().get(0));

		File js = new File(Utility.getJsUrlFromopenUrl(activity, "http://app2.example/").substring(7));
		js.getParentFile().mkdirs();
		js.createNewFile();
		Catcher catcher = new Catcher();
		AppEventPublisher.getDefault().register(catcher);
		touch(longPress("App2"), MotionEvent.ACTION_UP, center(cell("App2")));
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
		View root = start();
		TitleBar bar = titleBar(root);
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
		View badge = ((ViewGroup) bar.getRightView().getParent()).getChildAt(1);
		assertEquals(View.GONE, badge.getVisibility());
		signIn("alice");
		AppEventPublisher.getDefault().post(event);
		assertEquals("3", ((TextView) badge).getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		activity.getSharedPreferences("config", 0).edit().putLong("unread_count_message", 7).commit();
		event.setMessageNum(-1);
		AppEventPublisher.getDefault().post(event);
		assertEquals("7", ((TextView) badge).getText().toString());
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
		assertEquals(ThemeSettingFragment.class.getName(), settings.getStringExtra("fragmentClass"));
		Activity screen = Robolectric.buildActivity(FragmentInstaniateActivity_.class, settings).setup().get();
		assertNotNull(findText(screen.getWindow().getDecorView(), "Theme settings"));
		shadowOf((ListView) screen.findViewById(R.id.theme_list)).performItemClick(1);
		controller.pause().resume();
		TitleBar bar = titleBar(activity.getWindow().getDecorView());
		assertEquals(View.INVISIBLE, bar.getLeftView().getVisibility());
		bar.getRightView().performClick();
		assertEquals(ThemeSettingFragment.class.getName(), nextStarted().getStringExtra("fragmentClass"));
	}
}
