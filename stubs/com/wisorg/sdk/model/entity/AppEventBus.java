/*
 * Stand-in for the maker's sdk event bean, posted on the app's event bus: type 0 carries the unread
 * message count (-1 for "read the stored count"), type 1 the number of apps with a new version.
 */
package com.wisorg.sdk.model.entity;

public class AppEventBus {

	private int type;
	private long messageNum;
	private long appDownloadNum;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(long messageNum) {
		this.messageNum = messageNum;
	}

	public long getAppDownloadNum() {
		return appDownloadNum;
	}

	public void setAppDownloadNum(long appDownloadNum) {
		this.appDownloadNum = appDownloadNum;
	}
}
