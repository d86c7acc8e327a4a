/*
 * Inflates one list_row per news item into the given container, hides its icon, and fills the
 * title and summary. Each bindTo call appends a new row.
 */
package com.wisorg.wisedu.activity.news;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.entity.HomeNewsEntity;

/**
 * A row of the home screen's news and announcements: kind, title and summary.
 */
public class NewsView {

	private final Context context;

	public NewsView(Context context) {
		this.context = context;
	}

	public void bindTo(HomeNewsEntity news, LinearLayout container) {
		// Inflated against the container for its layout params but not attached, because addView
		// below attaches it.
		View row = LayoutInflater.from(context).inflate(R.layout.list_row, container, false);
		row.findViewById(R.id.row_icon).setVisibility(View.GONE);
		((TextView) row.findViewById(R.id.row_title)).setText("[" + news.getTEMPLATENAME() + "] " + news.getTITLE());
		((TextView) row.findViewById(R.id.row_summary)).setText(news.getSUMMARY());
		container.addView(row);
	}
}
