/*
 * Confirm button of the download dialog. It prepares the manager, sends the broadcast, and starts
 * downloading the "urlStr" extra of the activity's launching intent.
 */
package com.dradalio.main;

import android.content.DialogInterface;

//用户下载监听器
final class DownloadConfirmListener implements DialogInterface.OnClickListener{

	private DownManagement activity;

	DownloadConfirmListener(DownManagement management) {
		this.activity = management;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			activity.downloadManager.prepare();
			activity.sendBroadcast(activity);
			activity.downloadManager.start(activity, activity.getIntent().getExtras().getString("urlStr"));
			
			// Set only when every step above returned without throwing; on failure the error is
			// printed and the activity still finishes.
			DownloadState.started = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}

}
