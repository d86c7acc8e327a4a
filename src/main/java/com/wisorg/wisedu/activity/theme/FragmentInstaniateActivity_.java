/*
 * Hosts one fragment whose class name and title come from extras. The nested IntentBuilder_ fills
 * both extras under the keys onCreate reads. It can start the activity itself, or hand the Intent
 * back through get() so the caller can add more.
 */
package com.wisorg.wisedu.activity.theme;

import android.content.*;
import android.os.Bundle;
import android.support.v4.app.*;

/**
 * Shows the fragment that its fragmentClass extra names, with the title of its title extra; started
 * through its generated-style intent builder.
 */
public class FragmentInstaniateActivity_ extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		// On recreation the fragment manager restores the fragment by itself, so adding it only on
		// a fresh start avoids a second copy.
		if (savedInstanceState == null) {
			// Fragment.instantiate builds the fragment from its class name through its no-argument
			// constructor.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, Fragment.instantiate(this, getIntent().getStringExtra("fragmentClass")))
					.commit();
		}
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static class IntentBuilder_ {

		private final Context context;
		private final Intent intent;

		IntentBuilder_(Context context) {
			this.context = context;
			intent = new Intent(context, FragmentInstaniateActivity_.class);
		}

		public IntentBuilder_ fragmentClass(String fragmentClass) {
			intent.putExtra("fragmentClass", fragmentClass);
			return this;
		}

		public IntentBuilder_ title(String title) {
			intent.putExtra("title", title);
			return this;
		}

		public Intent get() {
			return intent;
		}

		public void start() {
			context.startActivity(intent);
		}
	}
}
