/*
 * Copies the app's R ids, layout, styles and string used by the calendar time dialog into one
 * class, each constant equal to the R field it names.
 */
package unnamed;

import com.wisorg.whlgdx.R;

public final class CalendarR {

	public static final class id {
		public static final int year = R.id.year;
		public static final int month = R.id.month;
		public static final int day = R.id.day;
		public static final int hour = R.id.hour;
		public static final int mins = R.id.mins;
		public static final int btn_ok = R.id.btn_ok;
		public static final int btn_cancel = R.id.btn_cancel;
		public static final int title_text = R.id.title_text;
	}

	public static final class layout {
		public static final int calendar_dialog_time = R.layout.calendar_dialog_time;
	}

	public static final class style {
		public static final int anim_downup = R.style.anim_downup;
		public static final int TimeDialog = R.style.TimeDialog;
	}

	public static final class string {
		public static final int toast_time_error = R.string.toast_time_error;
	}
}
