/*
 * getInstance returns the same instance whatever context it gets; openUrl hands the URL, with no
 * query parameters, to a new LauncherHandler.
 */
package unnamed;

import android.content.Context;

import com.wisorg.wisedu.bean.launcher.LauncherHandler;

public class ActivityLauncher {

	private static final ActivityLauncher INSTANCE = new ActivityLauncher();

	public static ActivityLauncher getInstance(Context context) {
		return INSTANCE;
	}

	public void openUrl(Context context, String url) {
		new LauncherHandler().start(context, url);
	}
}
