/*
 * Stand-in for the maker's JS (hybrid app) library: an app's downloaded JS lives under the app's
 * files, in js/ and a folder named after the app's URL.
 */
package com.wisorg.jslibrary;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class Utility {

	public static String getJsUrlFromopenUrl(Context context, String openUrl) {
		return "file://" + new File(context.getFilesDir(), "js/" + Uri.encode(openUrl) + "/index.js").getPath();
	}

	public static boolean jsFileExsit(String jsUrl) {
		return new File(jsUrl.replaceFirst("^file://", "")).exists();
	}
}
