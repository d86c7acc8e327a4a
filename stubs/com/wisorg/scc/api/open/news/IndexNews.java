/*
 * Stand-in for the news service's index (server API): the user's subscribed sources and the first
 * source's first page.
 */
package com.wisorg.scc.api.open.news;

import java.util.List;

public class IndexNews {

	private final List<SubscribeSource> subscribeSources;
	private final NewsPage newsPage;

	public IndexNews(List<SubscribeSource> subscribeSources, NewsPage newsPage) {
		this.subscribeSources = subscribeSources;
		this.newsPage = newsPage;
	}

	public List<SubscribeSource> getSubscribeSources() {
		return subscribeSources;
	}

	public NewsPage getNewsPage() {
		return newsPage;
	}
}
