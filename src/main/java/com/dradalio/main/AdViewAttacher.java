/*
 * Runs on AdView's handler thread and replaces whatever AdView shows with the banner's finished
 * adLayout.
 */
package com.dradalio.main;

//展示广告（控制层面）
final class AdViewAttacher implements Runnable {
	private AdBanner owner;

	AdViewAttacher(AdBanner banner) {
		this.owner = banner;
	}

	@Override
	public final void run() {
		AdView.adview.removeAllViews();
		AdView.adview.addView(this.owner.adLayout);
	}
}
