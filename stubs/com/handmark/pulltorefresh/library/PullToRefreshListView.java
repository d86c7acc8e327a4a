/*
 * Stand-in for this app's variant of Android-PullToRefresh's PullToRefreshListView (not served by
 * any registry), with the variant's own setAutoLoadMore and setMore. With auto load more, a scroll
 * that stops at the end of the list calls the pull-up callback while there is more; setMore(false)
 * also stops the pull up.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private boolean autoLoadMore;
	private boolean more = true;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && !isRefreshing() && isReadyForPullEnd()) {
					startRefresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	/**
	 * Moves the view into this frame, shown in place of the list while the list is empty.
	 */
	public void setEmptyView(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view);
		getRefreshableView().setEmptyView(view);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return more && super.isReadyForPullEnd();
	}
}
