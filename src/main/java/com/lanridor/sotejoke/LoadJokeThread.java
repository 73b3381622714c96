/*
 * Reads one joke row on a worker thread and posts it to ViewJokeActivity.handler as a what=0
 * message with the JokeItem as obj. The row id is read from activity.currentPos when the thread
 * runs, and the query runs only while that id lies within minPos..maxPos.
 */
package com.lanridor.sotejoke;

import android.database.Cursor;
import android.os.Message;

import com.lanridor.sotejoke.dialog.DialogUtils;
import com.lanridor.sotejoke.model.JokeItem;

final class LoadJokeThread extends Thread {
	private ViewJokeActivity activity;
	private final int pos;
	
	LoadJokeThread(ViewJokeActivity activity,int pos) {
		this.activity = activity;
		this.pos = pos;
	}

	@Override
	public final void run() {
		try {
		    Message msg = Message.obtain();
		    String rawQuery;
		    Cursor cursor;
    		JokeItem joke = new JokeItem();
    		int id;
    		String title;
			String content;
		// Outside the range no query runs, and the default JokeItem built above is sent unchanged.
		if(activity.currentPos <= activity.maxPos && activity.currentPos >= activity.minPos){
			rawQuery = "select id,title,content from tjoke where id ="+activity.currentPos;
			cursor = DialogUtils.database.rawQuery(rawQuery, null);
			if (cursor != null) {
				// Starts at null, so a query with no rows sends null; with several matching rows
				// the last one wins.
				joke = null;
				while(cursor.moveToNext()){
					id = cursor.getInt(0);
					title = cursor.getString(1);
					content = cursor.getString(2);
					joke = new JokeItem(title, content, null, id);
				}
			} else {
				joke = null;
			}
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		  }
	       msg.what = 0;
	       msg.obj = joke;
		   activity.handler.sendMessage(msg);
		}catch(Exception e){
		 e.printStackTrace();
		}
	}
}
