/*
 * Stand-in for the maker's title bar widget: a left action, the title and the right actions in one
 * row. The mode's bits show the right action (1), the left action (2) and the title (4); mode 0
 * hides the bar.
 */
package com.wisorg.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.*;
import android.widget.*;

public class TitleBar extends LinearLayout {

	private final int size = (int) (48 * getResources().getDisplayMetrics().density);
	private final ImageView leftView;
	private final ImageView rightView;
	private final TextView titleView;
	private final LinearLayout actions;

	public TitleBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		leftView = newAction();
		addView(leftView, size, size);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		actions = new LinearLayout(context);
		addView(actions);
		rightView = newAction();
		actions.addView(rightView, size, size);
	}

	private ImageView newAction() {
		ImageView view = new ImageView(getContext());
		view.setScaleType(ImageView.ScaleType.CENTER);
		return view;
	}

	public void setMode(int mode) {
		setVisibility(mode == 0 ? GONE : VISIBLE);
		rightView.setVisibility((mode & 1) != 0 ? VISIBLE : INVISIBLE);
		leftView.setVisibility((mode & 2) != 0 ? VISIBLE : INVISIBLE);
		titleView.setVisibility((mode & 4) != 0 ? VISIBLE : INVISIBLE);
	}

	public View getLeftView() {
		return leftView;
	}

	public View getRightView() {
		return rightView;
	}

	public void setLeftActionImage(int drawable) {
		leftView.setImageResource(drawable);
	}

	public void setRightActionImage(int drawable) {
		rightView.setImageResource(drawable);
	}

	public void setTitleName(int title) {
		titleView.setText(title);
	}

	public void setTitleName(String title) {
		titleView.setText(title);
	}

	public void addRightAction(int drawable, View.OnClickListener listener) {
		ImageView view = newAction();
		view.setImageResource(drawable);
		view.setOnClickListener(listener);
		actions.addView(view, 0, new LayoutParams(size, size));
	}
}
