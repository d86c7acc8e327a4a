/*
 * Stand-in for the maker's sdk launcher BubbleTextView: an app cell's label with its icon above.
 */
package com.wisorg.sdk.ui.view.advance.lancher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
