/*
 * Stand-in for the poster service's interface (server API); standin.CampusServer answers it.
 */
package com.wisorg.scc.api.open.poster;

import com.wisorg.msc.core.client.Callback;
import com.wisorg.widget.poster.Poster;

import java.util.List;

public class OPosterService {

	public interface AsyncIface {
		void getPosters(Callback<List<Poster>> callback);

		void addPosterView(long id, Callback<Void> callback);
	}
}
