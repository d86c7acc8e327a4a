/*
 * One shared logger that writes debug lines under a fixed tag; String.valueOf turns a null message
 * into "null".
 */
package unnamed;

import android.util.Log;

public class Logger {

	private static final Logger INSTANCE = new Logger();

	public static Logger getInstance() {
		return INSTANCE;
	}

	public void d(Object message) {
		Log.d("whlgdx", String.valueOf(message));
	}
}
