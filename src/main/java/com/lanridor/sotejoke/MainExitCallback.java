/*
 * Runs when the exit dialog is confirmed: finalizes the AppConnect instance, sets RESULT_OK on
 * MainActivity and passes the activity to AppData.exitApp.
 */
package com.lanridor.sotejoke;

import android.app.Activity;

import com.dradalio.main.AppConnect;
import com.lanridor.sotejoke.app.AppData;
import com.lanridor.sotejoke.dialog.ExitCallback;

final class MainExitCallback implements ExitCallback {
	private MainActivity activity;

	MainExitCallback(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onExitConfirmed() {
		AppConnect.getInstance(activity).finalize();
		activity.setResult(Activity.RESULT_OK);
		AppData.exitApp(activity);
	}
}
