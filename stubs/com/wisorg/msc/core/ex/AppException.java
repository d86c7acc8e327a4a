/*
 * Stand-in for the maker's msc exception: a failure that a service reports.
 */
package com.wisorg.msc.core.ex;

public class AppException extends RuntimeException {

	public AppException(String message) {
		super(message);
	}
}
