/*
 * Polls every 200 ms while the banner is showing and Config.isRunning is true. Once
 * AdTimer.refreshSeconds have passed since startTime, it clears isShowing, which ends the loop,
 * and calls AdTimer.refresh.
 */
package com.dradalio.main;

//广告超时处理
final class TimeoutWatcher implements Runnable {
	private AdBanner owner;

	TimeoutWatcher(AdBanner banner) {
		this.owner = banner;
	}

	@Override
	public final void run() {
		// The loop also ends when hideAd clears isShowing or Config.isRunning turns false.
		while (AdBanner.isShowing && Config.isRunning) {
			if (System.currentTimeMillis() - owner.startTime > AdTimer.refreshSeconds * 1000) {
				owner.startTime = System.nanoTime();
				AdBanner.isShowing = false;
				AdTimer.refresh();
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
