package unnamed;

import android.content.Context;

/**
 * Gives each lost-and-found list its ItemMerger.
 */
public class ItemMergerFactory {

	public static ItemMerger getInstance(Context context) {
		return new ItemMerger();
	}
}
