/*
 * Helpers shared by the tests. They reach the campus server and session through the Guice injector
 * that MscGuice holds, so that injector must already exist. They also turn Robolectric's main
 * looper so posted work runs. They search the view tree depth-first for the first shown view that
 * matches, and they replay touches given at screen points.
 */
package com.wisorg.wisedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;
import com.wisorg.msc.core.*;
import com.wisorg.widget.titlebar.TitleBar;
import java.io.StringReader;
import java.util.concurrent.*;
import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.CampusServer;

/** What the tests share: the app's stand-in server, waiting for background work, finding and touching views. */
public final class TestSupport {

	public static CampusServer server() {
		return MscGuice.getInjector().getInstance(CampusServer.class);
	}

	/** Fills the stand-in server as the seed file does, from JSON written with single quotes. */
	public static void seed(String json) {
		// Every single quote becomes a double quote, so tests can write JSON in Java strings
		// without escapes; a single quote meant as text inside a value is swapped as well.
		server().load(new StringReader(json.replace('\'', '"')));
	}

	public static void signIn(String user) {
		MscGuice.getInjector().getInstance(Session.class).setUser(user);
	}

	public static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs the tasks that the click posted to the main thread before the caller goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent nextStarted() {
		// Each call takes the next intent off Robolectric's record of started activities, so two
		// calls look at two different starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String startedClass() {
		return nextStarted().getComponent().getClassName();
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms of real time for up to 10 s, and each round also moves the main
		// looper's clock on by 20 ms, so delayed work comes due. A condition still false past the
		// deadline fails with AssertionError, and an exception from the condition passes straight
		// through.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Predicate<View> match) {
		// A view counts only while it is shown. Children are searched in order, and the first hit
		// is returned, or null when nothing matches.
		if (view.isShown() && match.test(view)) {
			return (T) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static TextView findText(View view, String text) {
		// The match is exact, not a substring, and contentEquals compares characters only, so
		// styled text still matches its plain string.
		return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	public static TitleBar titleBar(View view) {
		return find(view, v -> v instanceof TitleBar);
	}

	/** Sends a touch event at a point of the screen to the view. */
	public static void touch(View view, int action, float[] point) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The event is built at the screen point, then shifted by the view's screen position; for
		// example (180, 300) on a view at (0, 100) arrives as (180, 200).
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
		event.offsetLocation(-location[0], -location[1]);
		view.dispatchTouchEvent(event);
	}

	public static float[] center(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The result is in screen coordinates, as touch expects.
		return new float[] {location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
	}

	/** A pull down (or up) from the middle of the view. */
	public static void pull(View view, boolean down) {
		float[] middle = center(view);
		// The move and the release both land 200 pixels below the middle for a pull down, or above
		// it for a pull up, with no steps between.
		float[] end = {middle[0], middle[1] + (down ? 200 : -200)};
		touch(view, MotionEvent.ACTION_DOWN, middle);
		touch(view, MotionEvent.ACTION_MOVE, end);
		touch(view, MotionEvent.ACTION_UP, end);
	}
}
