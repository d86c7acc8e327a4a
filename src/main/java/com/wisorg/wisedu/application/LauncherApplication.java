/*
 * onCreate resets and starts the UIL ImageLoader, builds the Guice injector through MscGuice, and
 * then makes the icon cache, the add-app item and the login config. The getters return these
 * afterwards, so they are null until onCreate has run. The injector binds the application and the
 * ImageLoader as instances, and maps the application, poster, news and lost-found service
 * interfaces to one eagerly made CampusServer. The login callback signs in with that server and
 * records the user in the injected Session.
 */
package com.wisorg.wisedu.application;

import android.app.Application;
import android.content.Context;

import com.google.inject.AbstractModule;
import com.nostra13.universalimageloader.core.*;
import com.wisorg.msc.core.*;
import com.wisorg.msc.openapi.lostfound.TLostFoundService;
import com.wisorg.scc.api.open.application.OApplicationService;
import com.wisorg.scc.api.open.news.ONewsService;
import com.wisorg.scc.api.open.poster.OPosterService;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.bean.launcher.UriMatch;

import java.util.*;

import standin.CampusServer;
import unnamed.*;

/**
 * The app: sets up UIL's ImageLoader and the injector (the campus services are the stand-in
 * server), and holds what the screens share: the app manager, icon cache, status listeners, the home
 * screen's add item, the login callback and the login config.
 */
public class LauncherApplication extends Application {

	public interface StatusListener {
		void onDownloadStatusChanged();

		void onAppInstallStatusChanged();

		void onHyBirdInstallStatusChanged();
	}

	/**
	 * Kept in the order added; a listener added twice is held twice, and each remove drops one
	 * copy.
	 */
	private final List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private IconCache iconCache;
	private AppItem addAppItem;
	private LoginConfig loginConfig;

	/**
	 * Signs in with the campus server; a refusal is shown.
	 */
	private final LoginCallback loginCallback = new LoginCallback() {
		@Override
		public void onBeforeLogin(Context loginActivity) {
		}

		@Override
		public void onLogin(Context loginActivity, String username, String password, boolean isNeedVerifyCode, String verifyCode) {
			// setUser runs only after signIn returns, so a refusal leaves the session's user as it
			// was.
			String user = MscGuice.getInjector().getInstance(CampusServer.class).signIn(username, password);
			MscGuice.getInjector().getInstance(Session.class).setUser(user);
		}

		@Override
		public void onLoginError(Exception e) {
			// The exception's message is shown as a toast.
			ToastUtil.show(LauncherApplication.this, e.getMessage());
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// A loader already set up is destroyed first, so the default configuration below takes
		// effect in every case.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		MscGuice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(LauncherApplication.class).toInstance(LauncherApplication.this);
				bind(ImageLoader.class).toInstance(ImageLoader.getInstance());
				bind(OApplicationService.AsyncIface.class).to(CampusServer.class);
				bind(OPosterService.AsyncIface.class).to(CampusServer.class);
				bind(ONewsService.Iface.class).to(CampusServer.class);
				bind(TLostFoundService.AsyncIface.class).to(CampusServer.class);
				// The server is made when the injector is created, and all four interfaces resolve
				// to that one instance.
				bind(CampusServer.class).asEagerSingleton();
			}
		});
		iconCache = new IconCache(this);
		addAppItem = new AppItem();
		// An appId of -1 marks the add item; Visitor.saveLocalApps leaves out every app with that
		// appId.
		addAppItem.id = -1;
		addAppItem.appId = -1;
		addAppItem.title = getString(R.string.app_add);
		addAppItem.iconUrl = "drawable://" + R.drawable.ic_app_add;
		addAppItem.openUrl = UriMatch.getBizUri("appstore");
		loginConfig = new LoginConfig(this);
	}

	public AppManager getAppManager(AppManager.AppManagerListener listener) {
		// AppManager is an injector singleton, so each call replaces the one listener that all
		// callers share, and the latest caller wins.
		AppManager appManager = MscGuice.getInjector().getInstance(AppManager.class);
		appManager.setListener(listener);
		return appManager;
	}

	public IconCache getIconCache() {
		return iconCache;
	}

	public void addStatusListener(StatusListener listener) {
		statusListeners.add(listener);
	}

	public void removeStatusListener(StatusListener listener) {
		statusListeners.remove(listener);
	}

	public AppItem getAddAppItem() {
		return addAppItem;
	}

	public LoginCallback getLoginCallback() {
		return loginCallback;
	}

	public LoginConfig getLoginConfig() {
		return loginConfig;
	}
}
