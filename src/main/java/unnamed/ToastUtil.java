package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message; a new one takes the place of the one still showing.
 */
public class ToastUtil {

	private static Toast toast;

	public static void show(Context context, String text) {
		if (context == null) {
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int text) {
		show(context, context.getString(text));
	}
}
