/*
 * Static helpers shared by the ad classes: network state, the external storage root, where an ad
 * file lives on disk, and the time in whole seconds.
 */
package com.dradalio.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

//工具方法
final class AdUtils {

	static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Where an ad's file is kept: the storage path's JuZiAD folder, under the URL's last name.
	 */
	static File getAdFile(String url) {
		// Only the text after the last slash is kept, so "a/b/icon.png" becomes JuZiAD/icon.png. A
		// URL with no slash keeps its whole text. Two URLs ending in the same name share one file.
		return new File(getStoragePath() + "/JuZiAD/" + url.substring(url.lastIndexOf('/') + 1));
	}

	static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
