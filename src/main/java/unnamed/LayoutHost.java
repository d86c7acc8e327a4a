/*
 * Anything that can look up a view by id; ScopeContext hands one to each ViewCreatedListener.
 */
package unnamed;

import android.view.View;

public interface LayoutHost {
	View findViewById(int viewId);
}
