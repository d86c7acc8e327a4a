/*
 * Stand-in for the lost-found service's item (server API, not served by any registry): something
 * found or lost, posted by a user.
 */
package com.wisorg.msc.openapi.lostfound;

import java.io.Serializable;

public class TLfItem implements Serializable {

	private long id;
	private boolean isFound;
	private String user;
	private String avatar;
	private String title;
	private String content;

	public TLfItem(long id, boolean isFound, String user, String title, String content) {
		this.id = id;
		this.isFound = isFound;
		this.user = user;
		this.title = title;
		this.content = content;
	}

	public long getId() {
		return id;
	}

	public boolean isIsFound() {
		return isFound;
	}

	public String getUser() {
		return user;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
