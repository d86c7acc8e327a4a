/*
 * Returns a new ItemMerger on every call.
 */
package unnamed;

import android.content.Context;

public class ItemMergerFactory {

	public static ItemMerger getInstance(Context context) {
		return new ItemMerger();
	}
}
