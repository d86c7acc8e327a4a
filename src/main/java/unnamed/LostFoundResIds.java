/*
 * Groups the R resources of the lost-and-found list by kind: its layout, the list and empty-view
 * ids, the no-more tip and the default avatar, each equal to the R field it names.
 */
package unnamed;

import com.wisorg.whlgdx.R;

public final class LostFoundResIds {

	public static final class LayoutRes {
		public static final int fragment_lost_found_list = R.layout.fragment_lost_found_list;
	}

	public static final class IdRes {
		public static final int lf_listview = R.id.lf_listview;
		public static final int lf_dynamicEmptyView = R.id.lf_dynamicEmptyView;
	}

	public static final class StringRes {
		public static final int lf_no_more_tips = R.string.lf_no_more_tips;
	}

	public static final class DrawableRes {
		public static final int lostfound_ic_defaultavatar = R.drawable.lostfound_ic_defaultavatar;
	}
}
