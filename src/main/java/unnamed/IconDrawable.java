/*
 * A BitmapDrawable built with the system Resources, so its density comes from the system display
 * metrics and not from the app's resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class IconDrawable extends BitmapDrawable {

	public IconDrawable(Bitmap bitmap) {
		super(Resources.getSystem(), bitmap);
	}
}
