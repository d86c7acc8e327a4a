/*
 * Stand-in for the maker's sdk CirclePageIndicator: one dot a workspace screen, the current one
 * filled; it hands the workspace's screen changes on to its listener.
 */
package com.wisorg.sdk.ui.view.advance.lancher;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements Workspace.OnScreenChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density = getResources().getDisplayMetrics().density;
	private Workspace workspace;
	private Workspace.OnScreenChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(Workspace.OnScreenChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(Workspace workspace) {
		this.workspace = workspace;
		workspace.setOnScreenChangeListener(this);
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onScreenChanged(int screen) {
		invalidate();
		if (listener != null) {
			listener.onScreenChanged(screen);
		}
	}

	@Override
	public void onScreenScrolled(int screen) {
		if (listener != null) {
			listener.onScreenScrolled(screen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (14 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = workspace == null ? 0 : workspace.getChildCount();
		float step = 14 * density;
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == workspace.getCurrentScreen() ? Color.rgb(33, 110, 190) : Color.LTGRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, 4 * density, paint);
		}
	}
}
