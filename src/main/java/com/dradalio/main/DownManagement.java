/*
 * Activity that asks the user, in a dialog that cannot be dismissed, whether to download the URL
 * in its "urlStr" extra. The two button listeners decide what follows, and the tests expect either
 * choice to finish the screen.
 */
package com.dradalio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

//下载确认界面
public final class DownManagement extends Activity {
	static final String ACTION_DOWNLOAD = "com.dradalio.main.DOWNLOAD";

	AlertDialog dialog;
	Downloader downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = new Downloader(this);
		// setCancelable(false) stops the back key and outside taps from closing the dialog, so the
		// user must press one of the two buttons.
		dialog = new AlertDialog.Builder(this).setTitle("下载")
				.setMessage("是否下载该应用？")
				.setPositiveButton("确定", new DownloadConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.setCancelable(false).create();
		dialog.show();
	}

	/**
	 * Tells the app that a download begins, with its "urlStr".
	 */
	void sendBroadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION_DOWNLOAD).putExtras(getIntent()));
	}
}
