/*
 * Stand-in for the maker's msc core Session: who is signed in (nobody for a guest) and how.
 */
package com.wisorg.msc.core;

import com.google.inject.Singleton;

@Singleton
public class Session {

	private String user;
	private String loginType;

	public String getUser() {
		return user;
	}

	public String getLoginType() {
		return loginType;
	}

	public boolean isGuest() {
		return user == null;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
