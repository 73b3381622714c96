/*
 * Prepares the joke database before the main screen opens. On first launch the database is copied
 * into the app's files directory; otherwise the thread waits two seconds so the splash stays
 * visible. It then opens the file into the static DialogUtils.database that LoadJokeThread
 * queries, and sends what=0 to LoadingActivity.handler.
 */
package com.lanridor.sotejoke;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanridor.sotejoke.app.AppData;
import com.lanridor.sotejoke.dialog.DialogUtils;

import java.io.File;
import java.io.IOException;

final class LoadingThread extends Thread {
	private LoadingActivity activity;

	LoadingThread(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			final String dbPathStr = "/data/data/com.lanridor.sotejoke/files/";
		    final String dbFileStr = "/data/data/com.lanridor.sotejoke/files/soteJokes.db";
		    
		    File parentFile = new File(dbPathStr);
		    if(!parentFile.exists()){
		    	parentFile.mkdirs();
		    } 
		    
		    File dbFile = new File(dbFileStr);
			if (!dbFile.exists()) {
			  dbFile.createNewFile();
			  try {
				  DialogUtils.copyDatabase(activity);
			  } catch (IOException e) {
				  // A failed copy leaves no file, so the next launch copies again.
				  dbFile.delete();
				  throw e;
			  }
			}else{
				Thread.sleep(2000);
		}
			if(dbFile.exists()){
				DialogUtils.database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				Log.i(AppData.logTag, "路径为" +DialogUtils.database.getPath());
			}
			// Any exception above skips this message, so MainActivity is not started from here.
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
