/*
 * Wraps AlertDialog.Builder with setters that return this subclass, so chained calls keep the
 * Builder type instead of falling back to AlertDialog.Builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.*;

public class DialogBuilder {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitleText(String title) {
			setTitle(title);
			return this;
		}

		public Builder setPositiveButtonText(String text, DialogInterface.OnClickListener listener) {
			setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButtonText(String text, DialogInterface.OnClickListener listener) {
			setNegativeButton(text, listener);
			return this;
		}
	}
}
