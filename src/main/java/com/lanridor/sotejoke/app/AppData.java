/*
 * Holds the app's log tag and the list of open activities. exitApp finishes each listed activity
 * and empties the list, so a second call finds nothing to finish.
 */
package com.lanridor.sotejoke.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用全局数据：每个Activity在onCreate中登记到activities，退出时统一关闭
 */
public class AppData {
	public static final String logTag = "SoteJoke";

	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 关闭所有登记过的Activity
	 *
	 * @param activity 发起退出的Activity
	 */
	public static void exitApp(Activity activity) {
		for (Activity a : activities) {
			a.finish();
		}
		activities.clear();
	}
}
