/*
 * Shows an exception as a toast: its localized message, or its toString when that message is null.
 */
package unnamed;

import android.content.Context;

public class ErrorHandler {

	public static void handle(Context context, Exception e) {
		ToastUtil.show(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
	}
}
