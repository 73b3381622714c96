/*
 * Main screen: lists category titles from the main_list_text string array through JokeAdapter and
 * starts BackgroundCycleThread. MainHandler turns that thread's messages into background changes
 * on layout. running is the thread's loop flag; onDestroy clears it so the loop ends after its
 * current sleep.
 */
package com.lanridor.sotejoke;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanridor.sotejoke.adapter.JokeAdapter;
import com.lanridor.sotejoke.app.AppData;
import com.lanridor.sotejoke.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity {
	private ListView listView;
	RelativeLayout layout;
	boolean running = true;
	/**
	 * Static, so the cycle position carries over to a new MainActivity instance in the same
	 * process.
	 */
	static int bgIndex = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppData.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listView = findViewById(R.id.main_lisview);
		layout = findViewById(R.id.main_layout);
		moreButton = findViewById(R.id.morebtn);
		moreButton.setOnClickListener(new MainClickListener(this));
		jokes = Arrays.asList(getResources().getStringArray(R.array.main_list_text));
		positions = new ArrayList();
	    for(int i = 0; i < jokes.size(); i++){
	    	positions.add(i);
	    }
		adapter = new JokeAdapter(this,jokes,positions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainItemClickListener(this));
		
		new BackgroundCycleThread(this).start();
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Consumed so the default back handling never runs; leaving goes through
			// MainExitCallback.
			consumed = true;
			DialogUtils.showExitDialog(this, R.string.main_exit, R.string.main_exit_tips,R.string.common_sure, R.string.common_cancel, new MainExitCallback(this));
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	private JokeAdapter adapter;
	private List jokes;
	private List positions;
	private Button moreButton;
	
	/**
	 * Created during construction on the main thread, so its messages are handled there and may
	 * touch views.
	 */
	Handler refreshHandler = new MainHandler(this);
}
