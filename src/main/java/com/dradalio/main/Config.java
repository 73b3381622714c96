/*
 * Process-wide settings and state shared by the ad classes. AppConnect fills serverUrl and
 * deviceInfo. Request URLs are built as serverUrl, then actionPath, then the endpoint.
 */
package com.dradalio.main;

//广告配置
final class Config {
	/**
	 * On from AppConnect.getInstance until AppConnect.finalize; TimeoutWatcher and AdTimer stop
	 * once it is off.
	 */
	static volatile boolean isRunning = false;
	/**
	 * The ad server's address, from the manifest's meta-data AD_SERVER_URL.
	 */
	static String serverUrl;
	static String actionPath = "/api";
	static String downloadHistoryId = "0";	//应用下载历史列表ID
	static String marketListId = "0";		//市场广告列表ID
	static DeviceInfo deviceInfo;
}
