/*
 * Stand-in for the news service's interface (server API); standin.CampusServer answers it. Calls
 * block, so they run off the main thread.
 */
package com.wisorg.scc.api.open.news;

import java.util.List;

public class ONewsService {

	public interface Iface {
		IndexNews getIndexNews();

		NewsPage getNewsPage(long sourceId);

		List<SubscribeSource> getSources();

		void subscribe(long sourceId, boolean subscribed);
	}
}
