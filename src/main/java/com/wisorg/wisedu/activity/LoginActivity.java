package com.wisorg.wisedu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.*;

/**
 * The login screen: shows the login page that its LoginConfig names, and clears the session that
 * it ends.
 */
public class LoginActivity extends Activity {

	public static final String EXTRA_CONFIG = "config";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		setContentView(frame);
		LoginConfig config = (LoginConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		AuthPage page = config.createPage(AccountHelper.getInstance(this));
		page.createView(this, savedInstanceState, frame);
		page.onSessionClear();
	}
}
