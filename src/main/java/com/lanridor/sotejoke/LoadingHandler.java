/*
 * Receives LoadingThread's what=0 message on the looper where LoadingActivity was created and
 * starts MainActivity from there; other codes are ignored.
 */
package com.lanridor.sotejoke;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {
	private LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.startActivity(new Intent(activity,
					MainActivity.class));
			break;
		}
	}
}
