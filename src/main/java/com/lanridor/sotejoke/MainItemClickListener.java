/*
 * Item-click listener for the main list that takes no action; categories are opened from each
 * row's image through JokeOpenListener.
 */
package com.lanridor.sotejoke;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MainItemClickListener implements OnItemClickListener {
	
	MainItemClickListener(MainActivity activity){
	}
	
	@Override
	final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
