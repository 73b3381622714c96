/*
 * Keeps two strings in the private SharedPreferences file "JuZiAD": the show records and the
 * failed reports. Each save replaces the whole stored value, and a key never saved reads as null.
 */
package com.dradalio.main;

import android.content.Context;
import android.content.SharedPreferences;

//本地存储：展示记录和上报失败的数据，重启后仍在
final class LocalStore {
	private final SharedPreferences prefs;

	LocalStore(Context context) {
		prefs = context.getSharedPreferences("JuZiAD", Context.MODE_PRIVATE);
	}

	String getShowRecords() {
		return prefs.getString("show_records", null);
	}

	void saveShowRecords(String records) {
		// commit() writes synchronously, so the value is stored by the time the call returns.
		prefs.edit().putString("show_records", records).commit();
	}

	String getFailedReports() {
		return prefs.getString("failed_reports", null);
	}

	void saveFailedReports(String reports) {
		prefs.edit().putString("failed_reports", reports).commit();
	}
}
