/*
 * Stand-in for the lost-found service's interface (server API); standin.CampusServer answers it.
 */
package com.wisorg.msc.openapi.lostfound;

import com.wisorg.msc.core.client.Callback;

public class TLostFoundService {

	public interface AsyncIface {
		void query(TLfQuery query, long cursor, int pageSize, Callback<TLfItemPage> callback);
	}
}
