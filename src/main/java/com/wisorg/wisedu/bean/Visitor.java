package com.wisorg.wisedu.bean;

import android.content.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wisorg.widget.poster.Poster;

import java.util.ArrayList;

import unnamed.*;

/**
 * The visitor of the home screen: whether a guest, and the local store of its apps (without the add
 * item) and posters, shown at once on the next start.
 */
public class Visitor {

	private final Gson gson = new Gson();
	private final Context context;
	private final SharedPreferences store;

	public Visitor(Context context) {
		this.context = context;
		store = context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
	}

	public boolean isGuest() {
		return AccountHelper.getInstance(context).isGuest();
	}

	public void saveLocalApps(ArrayList<AppItem> apps) {
		ArrayList<AppItem> saved = new ArrayList<AppItem>();
		for (AppItem app : apps) {
			if (app.appId != -1) {
				saved.add(app);
			}
		}
		store.edit().putString("apps", gson.toJson(saved)).commit();
	}

	public ArrayList<AppItem> loadLocalApps() {
		return gson.fromJson(store.getString("apps", "[]"), new TypeToken<ArrayList<AppItem>>() { }.getType());
	}

	public void saveLocalPoster(ArrayList<Poster> posters) {
		store.edit().putString("posters", gson.toJson(posters)).commit();
	}

	public ArrayList<Poster> loadLocalPosters() {
		return gson.fromJson(store.getString("posters", "[]"), new TypeToken<ArrayList<Poster>>() { }.getType());
	}
}
