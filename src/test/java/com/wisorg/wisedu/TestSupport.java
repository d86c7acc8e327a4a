package com.wisorg.wisedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wisorg.msc.core.MscGuice;
import com.wisorg.msc.core.Session;
import com.wisorg.scc.api.open.application.OApplication;
import com.wisorg.widget.titlebar.TitleBar;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CampusServer;

/** What the tests share: the app's stand-in server, waiting for background work, finding and touching views. */
public final class TestSupport {

	public static CampusServer server() {
		return MscGuice.getInjector().getInstance(CampusServer.class);
	}

	public static void signIn(String user) {
		MscGuice.getInjector().getInstance(Session.class).setUser(user);
	}

	public static OApplication app(long id, String name, String url) {
		OApplication app = new OApplication(id, name, url);
		app.order = (int) id;
		server().data.applications.add(app);
		return app;
	}

	/** Presses a button of the latest alert dialog. */
	public static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	public static TextView findText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static TitleBar titleBar(View view) {
		if (view instanceof TitleBar && view.isShown()) {
			return (TitleBar) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TitleBar found = titleBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String startedClass() {
		return nextStarted().getComponent().getClassName();
	}

	/** Sends a touch event at a point of the screen to the view. */
	public static void touch(View view, int action, float[] point) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
		event.offsetLocation(-location[0], -location[1]);
		view.dispatchTouchEvent(event);
	}

	public static float[] center(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new float[] {location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
	}

	/** A pull down (or up) across the middle of the view. */
	public static void pull(View view, boolean down) {
		float[] middle = center(view);
		float[] end = {middle[0], middle[1] + (down ? 200 : -200)};
		touch(view, MotionEvent.ACTION_DOWN, middle);
		touch(view, MotionEvent.ACTION_MOVE, end);
		touch(view, MotionEvent.ACTION_UP, end);
	}
}
