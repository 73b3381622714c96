/*
 * Click handler for the more button: each tap shows the same fixed short toast through
 * DialogUtils.showToast and does nothing else.
 */
package com.lanridor.sotejoke;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lanridor.sotejoke.dialog.DialogUtils;

final class MainClickListener implements OnClickListener {
	private MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	final public void onClick(View v) {
		DialogUtils.showToast(activity, "你点击的是:", Toast.LENGTH_SHORT);
	}
}
