/*
 * Stand-in for the maker's sdk SlidingMenu: the content (first child) with the menu (second child)
 * over its left side; toggle() shows or hides the menu.
 */
package com.wisorg.sdk.ui.view.advance.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isMenuShowing() {
		return getChildAt(1).getVisibility() == VISIBLE;
	}

	public void toggle() {
		getChildAt(1).setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}
}
