package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.*;

import com.wisorg.wisedu.activity.theme.Workspace;

import java.util.*;

/**
 * Drags a view under the finger while the DragLayer hands it the touch events. A finger that comes
 * to an edge of the scroll view turns the move target a screen on; on release, moved or not, the drop
 * is offered to the drop targets.
 */
public class DragController {

	private final Context context;
	private final List<DropTarget> dropTargets = new ArrayList<DropTarget>();
	private DragSource dragSource;
	private View scrollView;
	private Workspace moveTarget;
	private IBinder windowToken;
	private View dragView;
	private float downX;
	private float downY;
	private int startScrollX;
	private int edge;

	public DragController(Context context) {
		this.context = context;
	}

	public void setDragSource(DragSource dragSource) {
		this.dragSource = dragSource;
	}

	public void setScrollView(View scrollView) {
		this.scrollView = scrollView;
	}

	public void setMoveTarget(Workspace moveTarget) {
		this.moveTarget = moveTarget;
	}

	public void addDropTarget(DropTarget dropTarget) {
		dropTargets.add(dropTarget);
	}

	/**
	 * The window that the drag happens in; the dragged view stays in it.
	 */
	public void setWindowToken(IBinder windowToken) {
		this.windowToken = windowToken;
	}

	public void startDrag(View view) {
		dragView = view;
		startScrollX = moveTarget.getScrollX();
		edge = 0;
		view.setAlpha(0.6f);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
			downY = ev.getRawY();
		}
		return dragView != null && onTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int[] location = new int[2];
			scrollView.getLocationOnScreen(location);
			float margin = 32 * context.getResources().getDisplayMetrics().density;
			int zone = ev.getRawX() < location[0] + margin ? -1 : ev.getRawX() > location[0] + scrollView.getWidth() - margin ? 1 : 0;
			if (zone != 0 && zone != edge) {
				moveTarget.setCurrentScreen(moveTarget.getCurrentScreen() + zone);
			}
			edge = zone;
			dragView.setTranslationX(ev.getRawX() - downX + moveTarget.getScrollX() - startScrollX);
			dragView.setTranslationY(ev.getRawY() - downY);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			View view = dragView;
			dragView = null;
			view.setAlpha(1f);
			view.setTranslationX(0);
			view.setTranslationY(0);
			for (int i = 0; ev.getAction() == MotionEvent.ACTION_UP && i < dropTargets.size(); i++) {
				if (dropTargets.get(i).onDrop(dragSource, (int) ev.getRawX(), (int) ev.getRawY(), view)) {
					break;
				}
			}
		}
		return true;
	}
}
