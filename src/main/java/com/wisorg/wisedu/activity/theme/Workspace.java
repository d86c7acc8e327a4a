/*
 * Keeps app cells across screens of CellLayout.COLUMNS × ROWS slots each, so a cell's flat index
 * over all screens gives its screen and slot. It stores the click and long click listeners so
 * screens and cells added later get them too. cells() flattens the screens into one ordered list,
 * and layoutCells() spreads a list back over them. A drop on another cell reorders that list and
 * lays it out again, and removeItemView does the same without the removed cell. Drags start
 * through the DragController given to setDragController.
 */
package com.wisorg.wisedu.activity.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;

import com.wisorg.sdk.ui.view.advance.lancher.CellLayout;

import java.util.*;

import unnamed.*;

/**
 * The home screen's workspace: app cells in order over its CellLayout screens, its click and long
 * click listeners on every screen and cell, and a cell dragged onto another moved to that one's
 * place.
 */
public class Workspace extends com.wisorg.sdk.ui.view.advance.lancher.Workspace implements DragSource, DropTarget {

	public interface OnItemChangedListener {
		void onItemChanged(Object from, Object to);
	}

	/**
	 * Slots per screen: index / CELLS is the screen and index % CELLS the slot.
	 */
	private static final int CELLS = CellLayout.COLUMNS * CellLayout.ROWS;
	private DragController dragController;
	private OnItemChangedListener itemChangedListener;
	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		itemChangedListener = listener;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		// Reaches only the screens already present; addView gives the stored listener to screens
		// added later.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		longClickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnLongClickListener(listener);
		}
		// The long click listener also goes on every cell, so a press on a cell can lead to
		// startDrag.
		for (View cell : cells()) {
			cell.setOnLongClickListener(listener);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Screens added later get the stored listeners, which are null until the setters have been
		// called.
		child.setOnClickListener(clickListener);
		child.setOnLongClickListener(longClickListener);
	}

	public int getScreenForIndex(int index) {
		// With 4-by-4 screens, index 20 falls on screen 1, in slot 4.
		return index / CELLS;
	}

	public void addInScreen(View child, int screen, int index) {
		ViewGroup layout = (ViewGroup) getChildAt(screen);
		child.setOnLongClickListener(longClickListener);
		// The slot is capped at the screen's child count, so an index past the last cell appends
		// rather than going out of range.
		layout.addView(child, Math.min(index % CELLS, layout.getChildCount()));
	}

	public boolean allowLongPress() {
		// Long presses are refused while the screens are swiping.
		return !isSwiping();
	}

	public void startDrag(CellLayout.CellInfo cellInfo) {
		dragController.startDrag(cellInfo.cell);
	}

	public void removeItemView(View view) {
		List<View> cells = cells();
		cells.remove(view);
		// The relayout moves every later cell back one place, across screen borders too.
		layoutCells(cells);
	}

	/**
	 * Takes a drop on another visible cell of the current screen: tells the listener, then moves the
	 * dragged cell to that cell's place, the cells between shifting over.
	 */
	@Override
	public boolean onDrop(DragSource source, int x, int y, View dragView) {
		// Only cells on the current screen are hit-tested, against their on-screen bounds.
		ViewGroup screen = (ViewGroup) getChildAt(getCurrentScreen());
		int[] location = new int[2];
		for (int i = 0; i < screen.getChildCount(); i++) {
			View cell = screen.getChildAt(i);
			cell.getLocationOnScreen(location);
			if (cell != dragView && cell.getVisibility() == VISIBLE && x >= location[0] && x < location[0] + cell.getWidth()
					&& y >= location[1] && y < location[1] + cell.getHeight()) {
				// The listener gets the two tags before any view moves.
				itemChangedListener.onItemChanged(dragView.getTag(), cell.getTag());
				List<View> cells = cells();
				// The target's index is taken before the dragged cell is removed. For example,
				// with A, B, C, D and D dropped on B: to is 1, removing D leaves A, B, C, and
				// inserting gives A, D, B, C. With A dropped on C the result is B, C, A, D.
				int to = cells.indexOf(cell);
				cells.remove(dragView);
				cells.add(to, dragView);
				layoutCells(cells);
				return true;
			}
		}
		// False when the point lies on no other visible cell; the layout stays as it was.
		return false;
	}

	private List<View> cells() {
		List<View> cells = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup screen = (ViewGroup) getChildAt(i);
			for (int j = 0; j < screen.getChildCount(); j++) {
				cells.add(screen.getChildAt(j));
			}
		}
		return cells;
	}

	/**
	 * Empties every screen, then refills them in list order, cell i going to screen i / CELLS, so
	 * the list must fit in the screens present.
	 */
	private void layoutCells(List<View> cells) {
		for (int i = 0; i < getChildCount(); i++) {
			((ViewGroup) getChildAt(i)).removeAllViews();
		}
		for (int i = 0; i < cells.size(); i++) {
			((ViewGroup) getChildAt(i / CELLS)).addView(cells.get(i));
		}
	}
}
