/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator (com.viewpagerindicator), which no registry
 * serves: a row of tabs, one a page of the pager, titled by its adapter; the selected tab is
 * highlighted and a tap on a tab selects its page.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library returns at once when given the pager it already has, and throws
	 * IllegalStateException when the pager has no adapter; this stub skips both checks.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		selectTab(item);
	}

	private void selectTab(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == item);
			tab.setBackgroundColor(i == item ? Color.rgb(33, 110, 190) : Color.rgb(230, 236, 242));
			tab.setTextColor(i == item ? Color.WHITE : Color.DKGRAY);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
