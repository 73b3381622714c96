/*
 * Records the newest AdView as the banner's host. When the view joins a window, it attaches a
 * banner that is already showing but has no parent.
 */
package com.dradalio.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The banner's place in the host app's layout. The newest one inflated is the one that shows ads.
 */
public class AdView extends LinearLayout {
	static AdView adview;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adview = this;
	}

	/**
	 * An ad that arrived before this view was on screen shows now.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AdBanner banner = AdTimer.banner;
		// The getParent() check keeps a banner that is already inside a layout from being attached
		// twice.
		if (AdBanner.isShowing && banner != null && banner.adLayout.getParent() == null)
			new AdViewAttacher(banner).run();
	}
}
