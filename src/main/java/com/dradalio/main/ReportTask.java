/*
 * Sends one ad report on a background thread when the network is available. The JSON from
 * buildReportJson is Base64-encoded, the letters "a" and "c" are inserted into it, and the result
 * is appended to the server's action path for a GET. A "lose" reply stores the report in a JSON
 * array of failed reports through LocalStore.
 */
package com.dradalio.main;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportTask implements Runnable {
	private AdBanner owner;

	ReportTask(AdBanner banner) {
		this.owner = banner;
	}

	@Override
	public final void run() {
		try {
			Context context = owner.context;
			if (AdUtils.isNetworkAvailable(context)) {
				JSONObject adJsonReport = owner.buildReportJson();
				StringBuilder url = new StringBuilder(String.valueOf(Config.serverUrl)).append(
						Config.actionPath).append("/action/");
				String enUrl = Base64Encoder.encode(adJsonReport.toString().getBytes());
				int length = enUrl.length();
				//在编码串的三分之一和三分之二处分别插入"a"和"c"
				String text1 = enUrl.substring(0, length / 3) + "a" + enUrl.substring(length / 3, length);
				// Continuing the example, "c" goes at index 12 - 4 = 8 of text1, giving
				// ABCDaEFGcHIJKL; the bounds use the original length, so the end index 13 is
				// text1's full length.
				String text2 = text1.substring(0, length - length / 3) + "c" + text1.substring(length - length / 3, length + 1);
				url.append(text2);
				Logger.logStart();
				String outStr = url.toString();
				Logger.logSend();
				String receiveStr = HttpClient.get(outStr);
				Logger.logReturn();
				// A "lose" reply rebuilds the report from the banner's current fields and stores
				// it as a string element of the failed-report array.
				if ("lose".equals(receiveStr)) {
					LocalStore store = new LocalStore(context);
					if (store.getFailedReports() != null) {
						try {
							JSONArray data = new JSONArray(store.getFailedReports());
							data.put(owner.buildReportJson().toString());
							store.saveFailedReports(data.toString());
						} catch (Exception e) {
							e.printStackTrace();
							Logger.logException(e);
						}
					} else {
						JSONArray data = new JSONArray();
						data.put(owner.buildReportJson().toString());
						store.saveFailedReports(data.toString());
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
