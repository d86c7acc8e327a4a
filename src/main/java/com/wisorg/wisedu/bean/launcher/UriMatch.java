package com.wisorg.wisedu.bean.launcher;

/**
 * The app's business URIs: biz://key, or biz://key/id for one item.
 */
public class UriMatch {

	public static String getBizUri(String key) {
		return "biz://" + key;
	}

	public static String getBizUri(String key, long id) {
		return getBizUri(key) + "/" + id;
	}
}
