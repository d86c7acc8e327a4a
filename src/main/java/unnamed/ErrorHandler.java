package unnamed;

import android.content.Context;

/**
 * Shows an error to the user.
 */
public class ErrorHandler {

	public static void handle(Context context, Exception e) {
		ToastUtil.show(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
	}
}
