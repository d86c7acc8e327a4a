/*
 * Stand-in for the maker's msc client callback: a service's answer, or its failure.
 */
package com.wisorg.msc.core.client;

import com.wisorg.msc.core.ex.AppException;

public class Callback<T> {

	public void onComplete(T result) {
	}

	public void onError(AppException e) {
	}
}
