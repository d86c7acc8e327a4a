/*
 * Checks that the package's launcher intent opens MainActivity, and that starting that activity
 * with the intent shows a visible text view whose text is exactly "Home".
 */
package com.wisorg.wisedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.*;
import com.wisorg.wisedu.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentShowsHomeScreen() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views exist before
		// the search.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertNotNull(TestSupport.findText(activity.getWindow().getDecorView(), "Home"));
	}
}
