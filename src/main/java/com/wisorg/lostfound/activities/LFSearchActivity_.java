/*
 * Shows one line naming the search it stands for, found or lost, chosen by the boolean "isFound"
 * extra. The nested IntentBuilder_ is made from a support fragment, sets that extra, and starts
 * the screen from that fragment.
 */
package com.wisorg.lostfound.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.wisorg.whlgdx.R;

/**
 * The search of found or lost things, saying which it searches; started from a fragment through its
 * generated-style intent builder.
 */
public class LFSearchActivity_ extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		// Without the extra, the default true picks the found text, so a builder that never calls
		// isFound() opens the found search.
		text.setText(getIntent().getBooleanExtra("isFound", true) ? R.string.lf_search_found : R.string.lf_search_lost);
		setContentView(text);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static class IntentBuilder_ {

		private final Fragment fragment;
		private final Intent intent;

		IntentBuilder_(Fragment fragment) {
			this.fragment = fragment;
			// The intent's context is the fragment's activity, so the fragment must be attached
			// when the builder is made.
			intent = new Intent(fragment.getActivity(), LFSearchActivity_.class);
		}

		public IntentBuilder_ isFound(boolean isFound) {
			intent.putExtra("isFound", isFound);
			return this;
		}

		public void start() {
			fragment.startActivity(intent);
		}
	}
}
