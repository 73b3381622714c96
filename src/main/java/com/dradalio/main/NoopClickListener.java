/*
 * Click handler that does nothing; set on the download overlay so its taps are consumed.
 */
package com.dradalio.main;

import android.view.View;

//放空广告点击监听器
final class NoopClickListener implements View.OnClickListener{

	@Override
	public final void onClick(View v) {
	}

}
