/*
 * Stand-in for the maker's poster widget bean: a poster's id, image and the URI that it opens.
 */
package com.wisorg.widget.poster;

public class Poster {

	private long id;
	private String imageUrl;
	private String uri;

	public long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUri() {
		return uri;
	}
}
