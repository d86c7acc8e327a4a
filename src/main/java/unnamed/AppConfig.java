/*
 * Reads long values from the private "config" shared preferences, returning the given default when
 * a key is missing.
 */
package unnamed;

import android.content.*;

public class AppConfig {

	public static final String NAME = "config";
	private final SharedPreferences preferences;

	public AppConfig(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}
}
