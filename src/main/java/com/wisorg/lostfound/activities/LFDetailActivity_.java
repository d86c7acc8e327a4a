/*
 * Shows one lost-or-found item as padded plain text, read from the "item" extra. The nested
 * IntentBuilder_ stores that extra under the same key and starts the screen, so the key in item()
 * and in onCreate must stay the same.
 */
package com.wisorg.lostfound.activities;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.widget.TextView;

import com.wisorg.msc.openapi.lostfound.TLfItem;

/**
 * A lost-or-found item: its title, who posted it and what it says; started through its
 * generated-style intent builder.
 */
public class LFDetailActivity_ extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs a TLfItem under this key, and the builder's item() is what puts it there.
		TLfItem item = (TLfItem) getIntent().getSerializableExtra("item");
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		// The title, the user, a blank line, then the content.
		text.setText(item.getTitle() + "\n" + item.getUser() + "\n\n" + item.getContent());
		setContentView(text);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static class IntentBuilder_ {

		private final Context context;
		private final Intent intent;

		IntentBuilder_(Context context) {
			this.context = context;
			intent = new Intent(context, LFDetailActivity_.class);
		}

		public IntentBuilder_ item(TLfItem item) {
			intent.putExtra("item", item);
			return this;
		}

		public void start() {
			context.startActivity(intent);
		}
	}
}
