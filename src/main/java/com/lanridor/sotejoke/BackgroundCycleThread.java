/*
 * Every 20 seconds, while MainActivity.running holds, advances the shared bgIndex through 0, 1, 2
 * and back to 0. It posts the value as arg1 of a what=0 message to refreshHandler.
 */
package com.lanridor.sotejoke;

import android.os.Message;

final class BackgroundCycleThread extends Thread {
	private MainActivity activity;

	BackgroundCycleThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while(activity.running){
			try {
				Thread.sleep(20000);
				activity.bgIndex++;
				if(activity.bgIndex > 2){
					activity.bgIndex = 0;
				}
				Message msg = Message.obtain();
				msg.what=0;
				msg.arg1=activity.bgIndex;
			    activity.refreshHandler.sendMessage(msg);
			    
			}catch(Exception e){  
			   //捕捉控制线程Sleep异常
			}
		}
	}
}
