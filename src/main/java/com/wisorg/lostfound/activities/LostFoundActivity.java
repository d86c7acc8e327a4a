/*
 * Builds its layout in code: a row of equal-width tab buttons from the lf_tabs string array, above
 * a content frame. Each button's tag is its index, and a click passes that index to show(). show()
 * recolours the tabs and replaces the frame's fragment with a new LostFoundFragment whose "data"
 * argument is that index. The first tab is shown on create.
 */
package com.wisorg.lostfound.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;

import com.wisorg.whlgdx.R;

import unnamed.LostFoundFragment;

/**
 * The lost-and-found app: a tab for each list type (0 public found, 1 public lost, 2 my found, 3 my
 * lost) over the list of the chosen one.
 */
public class LostFoundActivity extends FragmentActivity implements View.OnClickListener {

	private LinearLayout tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		tabs = new LinearLayout(this);
		String[] names = getResources().getStringArray(R.array.lf_tabs);
		for (int i = 0; i < names.length; i++) {
			Button tab = new Button(this);
			tab.setText(names[i]);
			// The tag is the list type that onClick reads back, so the array's order must follow
			// the list types.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(tabs);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.lf_content);
		// A height of 0 with weight 1 lets the content frame fill whatever height the tabs leave.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		show(0);
	}

	@Override
	public void onClick(View v) {
		show((Integer) v.getTag());
	}

	private void show(int listType) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// The chosen tab gets the dark blue background and white text; the others get the
			// light background and dark grey text.
			tabs.getChildAt(i).setBackgroundColor(i == listType ? Color.rgb(33, 110, 190) : Color.rgb(230, 236, 242));
			((Button) tabs.getChildAt(i)).setTextColor(i == listType ? Color.WHITE : Color.DKGRAY);
		}
		LostFoundFragment fragment = new LostFoundFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("data", listType);
		fragment.setArguments(arguments);
		// Replace drops the previous list's fragment, so each tab click builds its list afresh.
		getSupportFragmentManager().beginTransaction().replace(R.id.lf_content, fragment).commit();
	}
}
