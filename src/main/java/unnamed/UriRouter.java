package unnamed;

import android.content.*;

/**
 * Keeps, for each business URI, when the user last visited it and the timestamp of its newest content.
 */
public class UriRouter {

	private static final UriRouter INSTANCE = new UriRouter();

	public static UriRouter getInstance() {
		return INSTANCE;
	}

	private SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("uri_router", Context.MODE_PRIVATE);
	}

	public void markVisited(Context context, String uri) {
		preferences(context).edit().putLong("visited:" + uri, System.currentTimeMillis()).commit();
	}

	public void saveTimestamp(Context context, String uri, long timestamp) {
		preferences(context).edit().putLong("timestamp:" + uri, timestamp).commit();
	}
}
