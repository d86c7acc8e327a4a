/*
 * Stand-in for the maker's empty-state widget: a centred text that tells of loading, no data, an
 * error or a given hint. The show methods change the text only; showContent and hide take the view
 * away. A tap on it calls its listener.
 */
package com.wisorg.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.TextView;

public class DynamicEmptyView extends TextView implements View.OnClickListener {

	public interface OnEmptyViewClickListener {
		void onQuietViewClick();
	}

	private OnEmptyViewClickListener listener;

	public DynamicEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
	}

	public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
		this.listener = listener;
	}

	public void showLoading() {
		setText("Loading…");
	}

	public void showEmpty() {
		setText("Nothing here yet");
	}

	public void showError() {
		setText("Loading failed, tap to retry");
	}

	public void setEmptyQuietView(int text) {
		setText(text);
	}

	public void showContent() {
		setVisibility(GONE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onQuietViewClick();
		}
	}
}
