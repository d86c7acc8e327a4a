package unnamed;

import android.support.v4.app.*;

/**
 * A pager of fragments. Each adapter adds its own fragments, so a new adapter shows new pages.
 */
public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {

	public PagerAdapterBase(FragmentManager fm) {
		super(fm);
	}
}
