/*
 * Cancel button of the download dialog: cancels the DownManagement dialog and then closes that
 * activity.
 */
package com.dradalio.main;

import android.content.DialogInterface;

//下载界面取消监听器
final class CancelDialogListener implements DialogInterface.OnClickListener {
	private DownManagement activity;

	CancelDialogListener(DownManagement management) {
		this.activity = management;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dialog.cancel();
		activity.finish();
	}

}
