/*
 * Stand-in for the maker's sdk launcher CellLayout: one workspace screen, a grid of COLUMNS x ROWS
 * square cells filled in child order. Its tag is a CellInfo that names the visible cell under the
 * last touch, or none when the touch was on empty space.
 */
package com.wisorg.sdk.ui.view.advance.lancher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;

public class CellLayout extends ViewGroup {

	public static final int COLUMNS = 4;
	public static final int ROWS = 2;

	public static final class CellInfo {
		public View cell;
	}

	private final CellInfo cellInfo = new CellInfo();

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag(cellInfo);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			cellInfo.cell = null;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == VISIBLE && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
						&& ev.getY() >= child.getTop() && ev.getY() < child.getBottom()) {
					cellInfo.cell = child;
				}
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cellSpec = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		setMeasuredDimension(width, width / COLUMNS * ROWS);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = (r - l) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			int x = i % COLUMNS * size;
			int y = i / COLUMNS * size;
			getChildAt(i).layout(x, y, x + size, y + size);
		}
	}
}
