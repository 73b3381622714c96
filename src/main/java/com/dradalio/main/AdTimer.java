/*
 * Fetches one ad from the server on a worker thread and hands it to the shared banner. It sends
 * the id of the ad now shown along with the request. refresh() needs AppConnect to have filled
 * Config and set banner first.
 */
package com.dradalio.main;

import android.graphics.Color;

import org.json.JSONObject;

//广告轮换：取下一条广告并展示
final class AdTimer implements Runnable {
	static int refreshSeconds = 20;			//每条广告展示的秒数
	static float textSize = 16.0f;
	static int textColor = Color.BLACK;
	static int shadowColor = AdStyle.colorWhite;

	/**
	 * The one banner that AppConnect made; each ad fetched is shown on it.
	 */
	static AdBanner banner;

	/**
	 * Fetches the next ad off the main thread.
	 */
	static void refresh() {
		new Thread(new AdTimer()).start();
	}

	@Override
	public final void run() {
		try {
			String current = Config.deviceInfo.currentAdId;
			JSONObject ad = new JSONObject(HttpClient.get(Config.serverUrl + Config.actionPath
					+ "/ad?current=" + (current == null ? "" : current)));
			// This is checked after the request returns. An answer that arrives after
			// AppConnect.finalize then changes neither currentAdId nor the banner.
			if (Config.isRunning) {
				Config.deviceInfo.currentAdId = ad.optString("ad_id", null);
				banner.showAd(ad);
			}
		} catch (Exception e) {
			// An unreachable server or a bad answer shows no ad; the app goes on.
			Logger.logException(e);
		}
	}
}
