/*
 * Hosts the home or news fragment in the content frame under a sliding menu whose four entries
 * share one click handler. Each time show() swaps the fragment, it records the index theme from
 * ThemeUtil. onResume compares the current theme with that record and rebuilds the home fragment
 * when they differ. Back first closes an open menu, then lets a BaseFragment leave edit mode, and
 * only then leaves the screen.
 */
package com.wisorg.wisedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.*;
import android.view.View;

import com.wisorg.sdk.ui.view.advance.sliding.SlidingMenu;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.app.SysMessageListActivity;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;

import unnamed.*;

/**
 * The launcher screen: the home screen, or the news, under a sliding menu that also leads to the
 * messages and the theme settings. A home screen built for another theme is built again on resume.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private SlidingMenu slidingMenu;
	/**
	 * The index theme in force when the shown fragment was made; show() sets it and onResume reads
	 * it.
	 */
	private int theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
		findViewById(R.id.menu_home).setOnClickListener(this);
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_messages).setOnClickListener(this);
		findViewById(R.id.menu_settings).setOnClickListener(this);
		show(new HomeFragment_());
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * The fragment that show() last put in the content frame.
	 */
	private Fragment current() {
		return getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void show(Fragment fragment) {
		theme = ThemeUtil.getIndexTheme(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a home screen is rebuilt; a news fragment is kept across a theme change.
		if (current() instanceof HomeFragment && ThemeUtil.getIndexTheme(this) != theme) {
			show(new HomeFragment_());
		}
	}

	@Override
	public void onClick(View v) {
		slidingMenu.toggle();
		if (v.getId() == R.id.menu_home) {
			show(new HomeFragment_());
		} else if (v.getId() == R.id.menu_news) {
			show(new NewsSubscribeFragment());
		} else if (v.getId() == R.id.menu_messages) {
			startActivity(new Intent(this, SysMessageListActivity.class));
		} else {
			FragmentInstaniateActivity_.intent(this).fragmentClass(ThemeSettingFragment.class.getName())
					.title(getString(R.string.main_behind_setting)).start();
		}
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else if (!(current() instanceof BaseFragment && ((BaseFragment) current()).exitEditMode())) {
			super.onBackPressed();
		}
	}
}
