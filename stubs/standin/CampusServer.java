/*
 * Stand-in for the campus server, in process: the app's services, system messages and sign-in,
 * answered from `data` (the seed file's or a test's) for the Session's user. Async answers come on
 * the main thread; while `down` is set, calls fail as with a server out of reach.
 */
package standin;

import android.os.*;

import com.google.gson.Gson;
import com.google.inject.*;
import com.wisorg.msc.core.Session;
import com.wisorg.msc.core.client.Callback;
import com.wisorg.msc.core.ex.AppException;
import com.wisorg.msc.openapi.lostfound.*;
import com.wisorg.scc.api.open.application.*;
import com.wisorg.scc.api.open.news.*;
import com.wisorg.scc.api.open.poster.OPosterService;
import com.wisorg.widget.poster.Poster;
import com.wisorg.wisedu.entity.TalkMsgEntity;

import java.io.Reader;
import java.util.*;

import unnamed.NewsItem;

@Singleton
public class CampusServer implements OApplicationService.AsyncIface, OPosterService.AsyncIface,
		ONewsService.Iface, TLostFoundService.AsyncIface {

	public static class Role {
		public String role_id;
		public String role_type;
	}

	public static class User {
		public String name;
		public String password;
		public List<Role> roles = new ArrayList<Role>();
	}

	public static class Data {
		public List<User> users = new ArrayList<User>();
		public List<OApplication> applications = new ArrayList<OApplication>();
		public List<Poster> posters = new ArrayList<Poster>();
		public Map<Long, Integer> posterViews = new HashMap<Long, Integer>();
		public List<Map<String, Object>> announcements = new ArrayList<Map<String, Object>>();
		public List<SubscribeSource> sources = new ArrayList<SubscribeSource>();
		public List<NewsItem> news = new ArrayList<NewsItem>();
		/** Subscribed source ids by user name, "" for guests. */
		public Map<String, List<Long>> subscriptions = new HashMap<String, List<Long>>();
		public List<TLfItem> lostFound = new ArrayList<TLfItem>();
		public Map<String, List<TalkMsgEntity>> messages = new HashMap<String, List<TalkMsgEntity>>();
	}

	public Data data = new Data();
	public volatile boolean down;
	private final Session session;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Inject
	public CampusServer(Session session) {
		this.session = session;
		HttpStandIn.serve(this);
	}

	public void load(Reader seed) {
		data = new Gson().fromJson(seed, Data.class);
	}

	private AppException failure() {
		return down ? new AppException("The campus server can't be reached") : null;
	}

	private void checkUp() {
		if (down) {
			throw failure();
		}
	}

	private String user() {
		return session.isGuest() ? "" : session.getUser();
	}

	private <T> void reply(final Callback<T> callback, final T result, final AppException error) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (error != null) {
						callback.onError(error);
					} else {
						callback.onComplete(result);
					}
				}
			});
		}
	}

	/**
	 * Signs in with a role id and its user's password, or with an access token that the OAuth
	 * stand-in issued (an empty name). Returns the user's name.
	 */
	public String signIn(String name, String value) {
		checkUp();
		if (name == null || name.isEmpty()) {
			String user = HttpStandIn.accessTokens.get(value);
			if (user != null) {
				return user;
			}
		}
		for (User user : data.users) {
			for (Role role : user.roles) {
				if (role.role_id.equals(name) && user.password.equals(value)) {
					return user.name;
				}
			}
		}
		throw new AppException("Wrong user name or password");
	}

	@Override
	public synchronized void getUserApplications(Callback<List<OApplication>> callback) {
		List<OApplication> apps = new ArrayList<OApplication>(data.applications);
		Collections.sort(apps, new Comparator<OApplication>() {
			@Override
			public int compare(OApplication a, OApplication b) {
				return a.order - b.order;
			}
		});
		reply(callback, apps, failure());
	}

	/**
	 * This method, like removeUserApplications, addPosterView and removeMessage in this stub,
	 * ignores down and completes without an error, where a call to a server out of reach would
	 * fail.
	 */
	@Override
	public synchronized void orderUserApplications(Map<Short, Map<Long, Short>> orders, Callback<Void> callback) {
		for (Map<Long, Short> group : orders.values()) {
			for (OApplication app : data.applications) {
				if (group.containsKey(app.id)) {
					app.order = group.get(app.id);
				}
			}
		}
		reply(callback, null, null);
	}

	@Override
	public synchronized void removeUserApplications(Set<Long> ids, Callback<Void> callback) {
		for (int i = data.applications.size() - 1; i >= 0; i--) {
			if (ids.contains(data.applications.get(i).id)) {
				data.applications.remove(i);
			}
		}
		reply(callback, null, null);
	}

	@Override
	public synchronized void getPosters(Callback<List<Poster>> callback) {
		reply(callback, new ArrayList<Poster>(data.posters), failure());
	}

	@Override
	public synchronized void addPosterView(long id, Callback<Void> callback) {
		Integer views = data.posterViews.get(id);
		data.posterViews.put(id, views == null ? 1 : views + 1);
		reply(callback, null, null);
	}

	@Override
	public synchronized IndexNews getIndexNews() {
		checkUp();
		List<SubscribeSource> subscribed = new ArrayList<SubscribeSource>();
		List<Long> ids = data.subscriptions.get(user());
		for (SubscribeSource source : data.sources) {
			if (ids != null && ids.contains(source.getId())) {
				subscribed.add(source);
			}
		}
		return new IndexNews(subscribed, getNewsPage(subscribed.isEmpty() ? -1 : subscribed.get(0).getId()));
	}

	@Override
	public synchronized NewsPage getNewsPage(long sourceId) {
		checkUp();
		List<NewsItem> items = new ArrayList<NewsItem>();
		for (NewsItem item : data.news) {
			if (item.getSourceId() == sourceId) {
				items.add(item);
			}
		}
		return new NewsPage(items, System.currentTimeMillis());
	}

	@Override
	public synchronized List<SubscribeSource> getSources() {
		checkUp();
		return new ArrayList<SubscribeSource>(data.sources);
	}

	@Override
	public synchronized void subscribe(long sourceId, boolean subscribed) {
		checkUp();
		List<Long> ids = data.subscriptions.get(user());
		if (ids == null) {
			ids = new ArrayList<Long>();
			data.subscriptions.put(user(), ids);
		}
		ids.remove(sourceId);
		if (subscribed) {
			ids.add(sourceId);
		}
	}

	/**
	 * Found or lost things, the last posted first, everyone's or the user's; the cursor counts the
	 * items sent. A guest can't ask for "mine".
	 */
	@Override
	public synchronized void query(TLfQuery query, long cursor, int pageSize, Callback<TLfItemPage> callback) {
		if (down || query.isIsMy() && session.isGuest()) {
			reply(callback, null, down ? failure() : new AppException("Sign in first"));
			return;
		}
		List<TLfItem> matches = new ArrayList<TLfItem>();
		for (TLfItem item : data.lostFound) {
			if (item.isIsFound() == query.isIsFound() && (!query.isIsMy() || item.getUser().equals(session.getUser()))) {
				matches.add(0, item);
			}
		}
		int from = (int) Math.min(cursor, matches.size());
		int to = Math.min(from + pageSize, matches.size());
		reply(callback, new TLfItemPage(to, new ArrayList<TLfItem>(matches.subList(from, to))), null);
	}

	public synchronized List<TalkMsgEntity> getSystemMessages() {
		checkUp();
		List<TalkMsgEntity> messages = data.messages.get(user());
		return messages == null ? new ArrayList<TalkMsgEntity>() : new ArrayList<TalkMsgEntity>(messages);
	}

	public synchronized void removeMessage(String messageId) {
		List<TalkMsgEntity> messages = data.messages.get(user());
		for (int i = 0; messages != null && i < messages.size(); i++) {
			if (messages.get(i).getMessageId().equals(messageId)) {
				messages.remove(i--);
			}
		}
	}
}
