/*
 * Stand-in for the maker's poster widget: shows one poster's image at a time (through UIL), moves to
 * the next every three seconds while auto scroll runs, and reports a tap on the shown poster.
 */
package com.wisorg.widget.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.*;

public class PosterView<T extends Poster> extends ImageView implements Runnable, View.OnClickListener {

	public interface OnItemClickListener {
		void onItemClick(View view, Object item);
	}

	private static final long SCROLL_DELAY = 3000;
	private List<T> items = new ArrayList<T>();
	private OnItemClickListener listener;
	private int currentItem;
	private boolean autoScroll;

	public PosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		setOnClickListener(this);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setDatasource(List<T> items) {
		this.items = items;
		show(0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void startAutoScroll() {
		if (!autoScroll) {
			autoScroll = true;
			postDelayed(this, SCROLL_DELAY);
		}
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (autoScroll) {
			show(currentItem + 1);
			postDelayed(this, SCROLL_DELAY);
		}
	}

	private void show(int index) {
		if (!items.isEmpty()) {
			currentItem = index % items.size();
			ImageLoader.getInstance().displayImage(items.get(currentItem).getImageUrl(), this);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null && !items.isEmpty()) {
			listener.onItemClick(this, items.get(currentItem));
		}
	}
}
