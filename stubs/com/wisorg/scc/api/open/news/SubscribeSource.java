/*
 * Stand-in for the news service's source (server API): a news source that a user can subscribe to.
 */
package com.wisorg.scc.api.open.news;

public class SubscribeSource {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
