package com.wisorg.wisedu;

import android.graphics.*;
import android.view.View;
import com.wisorg.wisedu.activity.MainActivity;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;

/**
 * The start: runs the app in Robolectric with the stand-in server filled from stubs/seed.json, then
 * saves a picture of the home screen as target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.server().load(new FileReader("stubs/seed.json"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		final View root = controller.get().getWindow().getDecorView();
		TestSupport.waitFor(() -> TestSupport.findText(root, "[News] Library opens late in exam weeks") != null || Thread.interrupted());
		long end = System.currentTimeMillis() + 1500;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen saved as target/home.png");
	}
}
