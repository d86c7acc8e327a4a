/*
 * Stand-in for the lost-found service's page (server API): the items and the cursor of the next page.
 */
package com.wisorg.msc.openapi.lostfound;

import java.util.List;

public class TLfItemPage {

	private final long cursor;
	private final List<TLfItem> items;

	public TLfItemPage(long cursor, List<TLfItem> items) {
		this.cursor = cursor;
		this.items = items;
	}

	public long getCursor() {
		return cursor;
	}

	public List<TLfItem> getItems() {
		return items;
	}
}
