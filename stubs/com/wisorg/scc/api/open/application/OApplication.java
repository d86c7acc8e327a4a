/*
 * Stand-in for the application service's bean (server API): an app on the user's home screen.
 */
package com.wisorg.scc.api.open.application;

public class OApplication {

	public long id;
	public String name;
	public String icon;
	public String url;
	public int newVersion;
	public long unread;
	public int order;
}
