package unnamed;

import android.content.Context;
import android.graphics.*;

import com.wisorg.whlgdx.R;

import java.util.*;

/**
 * App icons by URL, one bitmap for each, and the icon shown until an app's own has loaded.
 */
public class IconCache {

	private final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();
	private final Context context;
	private Bitmap defaultIcon;

	public IconCache(Context context) {
		this.context = context;
	}

	public Bitmap getDefaultIcon() {
		if (defaultIcon == null) {
			defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_default);
		}
		return defaultIcon;
	}

	/**
	 * Returns the icon already cached for the URL, else caches and returns the given one.
	 */
	public synchronized Bitmap cacheIcon(String url, Bitmap icon) {
		if (!icons.containsKey(url)) {
			icons.put(url, icon);
		}
		return icons.get(url);
	}
}
