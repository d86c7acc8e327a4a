package unnamed;

import android.graphics.Bitmap;

/**
 * One app cell of the home screen. The application's add item has id and appId -1.
 */
public class AppItem {

	public long id;
	public long appId;
	public String title;
	public String iconUrl;
	public transient Bitmap iconBitmap;
	public int newVersion;
	public long unReadNum;
	public int index;
	public String openUrl;
}
