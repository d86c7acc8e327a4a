/*
 * Stand-in for the maker's sdk launcher Workspace: screens side by side, one shown at a time; a
 * horizontal swipe of a quarter of its width moves to the next or the previous screen.
 */
package com.wisorg.sdk.ui.view.advance.lancher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;

public class Workspace extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChanged(int screen);

		void onScreenScrolled(int screen);
	}

	private OnScreenChangeListener screenChangeListener;
	private int currentScreen;
	private float downX;
	private boolean swiping;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		screenChangeListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setCurrentScreen(int screen) {
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
		if (screenChangeListener != null) {
			screenChangeListener.onScreenChanged(currentScreen);
		}
	}

	protected boolean isSwiping() {
		return swiping;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, getChildAt(i).getMeasuredHeight());
		}
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			swiping = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			swiping = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (ev.getAction() == MotionEvent.ACTION_MOVE && swiping) {
			scrollTo((int) (currentScreen * getWidth() - dx), 0);
			if (screenChangeListener != null) {
				screenChangeListener.onScreenScrolled(currentScreen);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			setCurrentScreen(currentScreen + (dx < -getWidth() / 4 ? 1 : dx > getWidth() / 4 ? -1 : 0));
		}
		return true;
	}
}
