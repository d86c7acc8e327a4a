package unnamed;

import android.view.View;

/**
 * Something whose views can be looked up by id.
 */
public interface LayoutHost {
	View findViewById(int viewId);
}
