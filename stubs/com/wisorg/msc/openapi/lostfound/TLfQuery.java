/*
 * Stand-in for the lost-found service's query (server API): found or lost things, everyone's or mine.
 */
package com.wisorg.msc.openapi.lostfound;

public class TLfQuery {

	private boolean isFound;
	private boolean isMy;

	public boolean isIsFound() {
		return isFound;
	}

	public void setIsFound(boolean isFound) {
		this.isFound = isFound;
	}

	public boolean isIsMy() {
		return isMy;
	}

	public void setIsMy(boolean isMy) {
		this.isMy = isMy;
	}
}
