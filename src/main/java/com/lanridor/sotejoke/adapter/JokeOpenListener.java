/*
 * Click handler for a row's image view: starts ViewJokeActivity from the adapter's context,
 * passing the row position as the pos extra, which that activity maps to a joke id range.
 * Exceptions are printed and the click is dropped.
 */
package com.lanridor.sotejoke.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanridor.sotejoke.ViewJokeActivity;

final class JokeOpenListener implements OnClickListener{
	
	private final int position;
	
	private JokeAdapter adapter;
	
	JokeOpenListener(JokeAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	final public void onClick(View v) {
		try{
			Intent intent = new Intent(adapter.context, ViewJokeActivity.class);			
			intent.putExtra("pos", position);
            adapter.context.startActivity(intent);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
}
