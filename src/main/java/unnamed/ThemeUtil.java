package unnamed;

import android.content.Context;

import com.wisorg.whlgdx.R;

/**
 * The home screen's theme, as the theme settings saved it: 0 has the sliding menu and the messages
 * action, 1 the settings action.
 */
public class ThemeUtil {

	private static final String INDEX_THEME = "index_theme";

	public static int getIndexTheme(Context context) {
		return context.getSharedPreferences(AppConfig.NAME, Context.MODE_PRIVATE).getInt(INDEX_THEME, 0);
	}

	public static void setIndexTheme(Context context, int theme) {
		context.getSharedPreferences(AppConfig.NAME, Context.MODE_PRIVATE).edit().putInt(INDEX_THEME, theme).commit();
	}

	public static int getTitleBarBackground(Context context) {
		return getIndexTheme(context) == 0 ? R.color.title_bar_theme0 : R.color.title_bar_theme1;
	}
}
