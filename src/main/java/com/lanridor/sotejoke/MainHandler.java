/*
 * Turns BackgroundCycleThread's what=0 messages into background changes on MainActivity.layout, on
 * the main thread. arg1 1 picks mainbg2, 2 picks mainbg3, and 0 or any other value picks mainbg1.
 */
package com.lanridor.sotejoke;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	private MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int bgIndex = msg.arg1;
			if(bgIndex == 1){
				activity.layout.setBackgroundResource(R.drawable.mainbg2);
			}else if(bgIndex == 2){
				activity.layout.setBackgroundResource(R.drawable.mainbg3);
			}else{
				activity.layout.setBackgroundResource(R.drawable.mainbg1);
			}
			break;
		}
	}
}
