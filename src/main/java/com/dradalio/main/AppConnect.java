/*
 * Entry point the host app calls. getInstance builds the single instance, whose constructor fills
 * Config from the device and the manifest, turns isRunning on and starts the first fetch. finalize
 * reverses this so that a later getInstance starts afresh.
 */
package com.dradalio.main;

import android.content.Context;
import android.content.pm.PackageManager;

//广告库入口
public final class AppConnect {
	/**
	 * Sent with each report; the host app may set it.
	 */
	public static String usrdata = "";

	private static AppConnect instance;

	/**
	 * The first call starts the library: device info and the server's address into Config, then
	 * the first ad is asked for. Later calls return the same instance until finalize().
	 */
	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	private AppConnect(Context context) {
		Config.deviceInfo = new DeviceInfo(context);
		try {
			// NameNotFoundException is only logged, so construction goes on with serverUrl unset.
			Config.serverUrl = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("AD_SERVER_URL");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}
		// isRunning is set before the first fetch starts, because AdTimer.run drops any ad that
		// arrives while it is off.
		Config.isRunning = true;
		AdTimer.banner = new AdBanner(context);
		AdTimer.refresh();
	}

	/**
	 * Stops the library: the rotation ends and the banner is hidden. A later getInstance starts
	 * it again. The garbage collector's call on an instance already stopped does nothing.
	 */
	@Override
	public void finalize() {
		// instance is cleared under the same lock getInstance uses. A getInstance racing with this
		// call therefore either gets the old instance or builds a new one, never half of each.
		synchronized (AppConnect.class) {
			if (instance != this)
				return;
			instance = null;
		}
		Config.isRunning = false;
		AdTimer.banner.hideAd();
	}
}
