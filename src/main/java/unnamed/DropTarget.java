package unnamed;

import android.view.View;

/**
 * A view that takes drops; x and y are screen coordinates. Returns whether it took the drop.
 */
public interface DropTarget {
	boolean onDrop(DragSource source, int x, int y, View dragView);
}
