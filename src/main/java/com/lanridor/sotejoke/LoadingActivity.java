/*
 * Splash screen: registers itself in AppData.activities, initialises AppConnect, then starts
 * LoadingThread, which prepares the database and messages handler to open the main screen.
 */
package com.lanridor.sotejoke;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dradalio.main.AppConnect;
import com.lanridor.sotejoke.app.AppData;

public class LoadingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppData.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		AppConnect.getInstance(this);
		new LoadingThread(this).start();
	}

	Handler handler = new LoadingHandler(this);
}
