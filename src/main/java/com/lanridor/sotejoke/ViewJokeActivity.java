/*
 * Shows one joke at a time from the category whose index arrives as the pos extra; each index maps
 * to an inclusive id range minPos..maxPos. The previous and next buttons move currentPos by one
 * and start a LoadJokeThread, and ViewJokeHandler writes its result into jokeView.
 */
package com.lanridor.sotejoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanridor.sotejoke.dialog.DialogUtils;

public class ViewJokeActivity extends Activity implements OnClickListener{
	private Button prePage;
	private Button nextPage;
	TextView jokeView;
	private int pos = -1;
	int currentPos = 1;
	int maxPos;
	int minPos;
	
	Handler handler = new ViewJokeHandler(this);
	
	private void loadJoke(int pos){
		new LoadJokeThread(this,pos).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prePage:
			currentPos --;
			// Example: pos 1 gives 957..1858; previous at 957 makes 956, which resets to 957,
			// shows a toast and loads nothing.
			if(currentPos > maxPos || currentPos < minPos){
				currentPos = minPos;
				DialogUtils.showToast(this, "已经到第一页", Toast.LENGTH_SHORT);
				break;
			}
			loadJoke(pos);
			break;
		case R.id.nextPage:
			currentPos ++;
			// At maxPos the step overshoots, so currentPos goes back to maxPos and no load starts.
			if(currentPos > maxPos || currentPos < minPos){
				currentPos = maxPos;
				DialogUtils.showToast(this, "已经到最后一页", Toast.LENGTH_SHORT);
				break;
			}
			loadJoke(pos);
			break;
		}
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_viewjoke);
		Intent intent = getIntent();
		pos = intent.getIntExtra("pos", -1);
		// A pos outside 0..11, such as the default -1, leaves both bounds at 0, so currentPos
		// becomes 0.
		if(pos == 0){
			maxPos = 956;
			minPos = 1;
		}else if(pos == 1){
			maxPos = 1858;
			minPos = 957;
		}else if(pos == 2){
			maxPos = 2945;
			minPos = 1859;
		}else if(pos == 3){
			maxPos = 3383;
			minPos = 2946;
		}else if(pos == 4){
			maxPos = 3941;
			minPos = 3384;
		}else if(pos == 5){
			maxPos = 4560;
			minPos = 3942;
		}else if(pos == 6){
			maxPos = 5466;
			minPos = 4561;
		}else if(pos == 7){
			maxPos = 6461;
			minPos = 5467;
		}else if(pos == 8){
			maxPos = 6659;
			minPos = 6462;
		}else if(pos == 9){
			maxPos = 7649;
			minPos = 6660;
		}else if(pos == 10){
			maxPos = 8458;
			minPos = 7650;
		}else if(pos == 11){
			maxPos = 9275;
			minPos = 8459;
		}
		// The first load reads currentPos, so it starts at the range's lowest id.
		currentPos = minPos;
		prePage = findViewById(R.id.prePage);
		nextPage = findViewById(R.id.nextPage);
		jokeView = findViewById(R.id.jokeView);
		
		prePage.setOnClickListener(this);
		nextPage.setOnClickListener(this);
		loadJoke(pos);
	}
}
