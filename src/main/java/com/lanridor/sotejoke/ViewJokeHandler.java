/*
 * Writes a loaded JokeItem into jokeView as id, dot and title, then a line break and the content;
 * for example, id 957 begins the text with "   957.". A null joke leaves the previous text in
 * place.
 */
package com.lanridor.sotejoke;

import android.os.Handler;
import android.os.Message;

import com.lanridor.sotejoke.model.JokeItem;

final class ViewJokeHandler extends Handler {
	private ViewJokeActivity activity;

	ViewJokeHandler(ViewJokeActivity activity) {
		this.activity = activity;
	}
    @Override
    final public void handleMessage(Message msg) {
		switch (msg.what) {
		 case 0:
    		   JokeItem joke = (JokeItem) msg.obj;
    		   if(joke != null){
    			   activity.jokeView.setText("   "+joke.getId()+"."+joke.getTitle()+"\r\n  "+joke.getContent());
    		   }
    		   break;
		}
    }
}
