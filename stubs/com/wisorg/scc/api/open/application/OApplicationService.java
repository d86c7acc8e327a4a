/*
 * Stand-in for the application service's interface (server API); standin.CampusServer answers it.
 */
package com.wisorg.scc.api.open.application;

import com.wisorg.msc.core.client.Callback;

import java.util.*;

public class OApplicationService {

	public interface AsyncIface {
		void getUserApplications(Callback<List<OApplication>> callback);

		/**
		 * Takes the position of each app id, grouped under a group key.
		 */
		void orderUserApplications(Map<Short, Map<Long, Short>> orders, Callback<Void> callback);

		void removeUserApplications(Set<Long> ids, Callback<Void> callback);
	}
}
