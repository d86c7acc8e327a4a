package com.wisorg.wisedu.bean.launcher;

import android.content.*;
import android.net.Uri;

import com.wisorg.lostfound.activities.LostFoundActivity;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;

import java.util.*;

import unnamed.*;

/**
 * The app's one URL opener. The query's parameters are added to the URL; the news and lost-found
 * business URIs open their native screens (named by the query's "name"), any other URL opens with
 * ACTION_VIEW.
 */
public class LauncherHandler {

	public void start(Context context, String uri) {
		start(context, uri, new HashMap<String, String>());
	}

	public void start(Context context, String uri, Map<String, String> query) {
		Uri.Builder builder = Uri.parse(uri).buildUpon();
		for (Map.Entry<String, String> parameter : query.entrySet()) {
			builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
		}
		Intent intent;
		if (uri.equals(UriMatch.getBizUri("news"))) {
			intent = FragmentInstaniateActivity_.intent(context).fragmentClass(NewsSubscribeFragment.class.getName())
					.title(query.get("name")).get().putExtra("NATIVE_APP_NAME", query.get("name"));
		} else if (uri.equals(UriMatch.getBizUri("lostfound"))) {
			intent = new Intent(context, LostFoundActivity.class);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
		}
		intent.setData(builder.build());
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(context, R.string.no_app_for_url);
		}
	}
}
