/*
 * Posted by hideAd so that AdView is emptied on its own handler thread.
 */
package com.dradalio.main;

final class ClearAdRunnable implements Runnable {
	@Override
	public final void run() {
		AdView.adview.removeAllViews();
	}
}
