/*
 * Stand-in for the news service's page (server API): one source's news and when they were read out.
 */
package com.wisorg.scc.api.open.news;

import java.util.List;

import unnamed.NewsItem;

public class NewsPage {

	private final List<NewsItem> items;
	private final long timestamp;

	public NewsPage(List<NewsItem> items, long timestamp) {
		this.items = items;
		this.timestamp = timestamp;
	}

	public List<NewsItem> getItems() {
		return items;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
