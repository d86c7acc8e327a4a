/*
 * loadItems binds what Visitor stored when remote is false. Otherwise it asks the application
 * service, maps each OApplication to an AppItem and, if posters are wanted, asks the poster
 * service before binding. A failed app request falls back to the local store; a failed poster
 * request binds the apps without posters. The static helpers edit the local store in place.
 */
package unnamed;

import android.content.Context;

import com.google.inject.*;
import com.wisorg.msc.core.client.Callback;
import com.wisorg.msc.core.ex.AppException;
import com.wisorg.scc.api.open.application.*;
import com.wisorg.scc.api.open.poster.OPosterService;
import com.wisorg.widget.poster.Poster;
import com.wisorg.wisedu.application.LauncherApplication;
import com.wisorg.wisedu.bean.Visitor;
import com.wisorg.wisedu.bean.launcher.LauncherHandler;

import java.util.*;

/**
 * Loads the home screen's apps and posters, from the local store at once or from the campus server,
 * and binds them to its listener. Without the server, the local store is bound.
 */
@Singleton
public class AppManager {

	public interface AppManagerListener {
		void startBinding();

		void bindPosters(ArrayList<Poster> posters);

		void bindItems(ArrayList<AppItem> items);

		void finishBindingItems();
	}

	@Inject
	private OApplicationService.AsyncIface applicationService;
	@Inject
	private OPosterService.AsyncIface posterService;
	/**
	 * The single listener; since AppManager is a singleton, it is shared by every caller of
	 * setListener.
	 */
	private AppManagerListener listener;

	public void setListener(AppManagerListener listener) {
		this.listener = listener;
	}

	public void removeListener(AppManagerListener listener) {
		// Clears only when the same listener asks, so a screen leaving after another has taken
		// over leaves the newer one in place.
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void loadItems(final LauncherApplication application, final boolean withPosters, boolean remote) {
		if (!remote) {
			Visitor visitor = new Visitor(application);
			// Local posters are loaded only when asked for; null tells bind to skip bindPosters.
			bind(withPosters ? visitor.loadLocalPosters() : null, visitor.loadLocalApps());
			return;
		}
		applicationService.getUserApplications(new Callback<List<OApplication>>() {
			@Override
			public void onComplete(List<OApplication> apps) {
				final ArrayList<AppItem> items = new ArrayList<AppItem>();
				for (OApplication app : apps) {
					AppItem item = new AppItem();
					item.id = app.id;
					// Both ids take the server's id, so saveItem and removeApp can match the
					// stored copy by appId.
					item.appId = app.id;
					item.title = app.name;
					item.iconUrl = app.icon;
					item.openUrl = app.url;
					item.newVersion = app.newVersion;
					item.unReadNum = app.unread;
					item.index = app.order;
					items.add(item);
				}
				if (!withPosters) {
					bind(null, items);
					return;
				}
				posterService.getPosters(new Callback<List<Poster>>() {
					@Override
					public void onComplete(List<Poster> posters) {
						// Copied into an ArrayList because that is the type bindPosters takes.
						bind(new ArrayList<Poster>(posters), items);
					}

					@Override
					public void onError(AppException e) {
						bind(null, items);
					}
				});
			}

			@Override
			public void onError(AppException e) {
				// Falls back to the local store with the same choice about posters.
				loadItems(application, withPosters, false);
			}
		});
	}

	private void bind(ArrayList<Poster> posters, ArrayList<AppItem> items) {
		// Results that arrive after removeListener are dropped.
		if (listener == null) {
			return;
		}
		// The listener always sees start, then posters if any, then items, then finish.
		listener.startBinding();
		if (posters != null) {
			listener.bindPosters(posters);
		}
		listener.bindItems(items);
		listener.finishBindingItems();
	}

	/**
	 * Moves the stored item to its index in the local store.
	 */
	public static void saveItem(LauncherApplication application, AppItem item) {
		Visitor visitor = new Visitor(application);
		ArrayList<AppItem> apps = visitor.loadLocalApps();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).appId == item.appId) {
				// Stored A, B, C, D with B given index 3: removing B leaves A, C, D, the index is
				// capped at size 3, and B goes last, giving A, C, D, B. With index 0 the result is
				// B, A, C, D.
				AppItem app = apps.remove(i);
				app.index = item.index;
				apps.add(Math.min(item.index, apps.size()), app);
				// Only the first stored app with that appId is moved.
				break;
			}
		}
		// The list is saved whether or not a match was found.
		visitor.saveLocalApps(apps);
	}

	public static void removeApp(Context context, long appId) {
		Visitor visitor = new Visitor(context);
		ArrayList<AppItem> apps = visitor.loadLocalApps();
		// Walks backwards so that a removal does not skip the next element; every copy with that
		// appId goes.
		for (int i = apps.size() - 1; i >= 0; i--) {
			if (apps.get(i).appId == appId) {
				apps.remove(i);
			}
		}
		visitor.saveLocalApps(apps);
	}

	public static void openUrl(Context context, String url) {
		// A null URL opens nothing.
		if (url != null) {
			new LauncherHandler().start(context, url);
		}
	}
}
