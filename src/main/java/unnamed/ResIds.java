/*
 * Copies the R resources that the identity login page uses into one class, grouped by kind: view
 * ids, layouts, strings and the dialog style. Two of them point to platform resources rather than
 * the app's.
 */
package unnamed;

import com.wisorg.whlgdx.R;

public final class ResIds {

	public static final class IdRes {
		public static final int identity_username = R.id.identity_username;
		public static final int identity_password = R.id.identity_password;
		public static final int identity_username_clear = R.id.identity_username_clear;
		public static final int identity_password_clear = R.id.identity_password_clear;
		public static final int identity_submit = R.id.identity_submit;
		public static final int identity_reset = R.id.identity_reset;
		public static final int findPswTxt = R.id.findPswTxt;
		public static final int identity_btn_cancel = R.id.identity_btn_cancel;
		public static final int identity_list = R.id.identity_list;
		public static final int item_text = android.R.id.text1;
		public static final int identity_webview = R.id.identity_webview;
	}

	public static final class LayoutRes {
		public static final int identity_choice = R.layout.identity_choice;
		/**
		 * A platform layout holding a single TextView, used for each row of the role list.
		 */
		public static final int identity_item = android.R.layout.simple_list_item_1;
	}

	public static final class StringRes {
		/**
		 * Strings that hold the password-recovery and role-list URLs.
		 */
		public static final int find_psw_url = R.string.find_psw_url;
		public static final int get_roles_url = R.string.get_roles_url;
		public static final int identity_choice = R.string.identity_choice;
		public static final int identity_username_hint = R.string.identity_username_hint;
		public static final int identity_password_hint = R.string.identity_password_hint;
	}

	public static final class StyleRes {
		public static final int MyDialogStyle2 = R.style.MyDialogStyle2;
	}
}
