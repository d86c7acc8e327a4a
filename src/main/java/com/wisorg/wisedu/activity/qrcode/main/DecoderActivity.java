/*
 * Stand-in for the QR code decoder screen: decoding needs a camera, a device that the host here
 * doesn't have, so this screen only says what it is.
 */
package com.wisorg.wisedu.activity.qrcode.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.wisorg.whlgdx.R;

public class DecoderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.decoder_stand_in);
		setContentView(text);
	}
}
