/*
 * Holds the shared banner colours and optional drawable resource ids. The colours are computed
 * once through clampColor as opaque values. Each resource id starts at 0, and AdBanner and
 * BannerClickListener then fall back to bundled asset images.
 */
package com.dradalio.main;

/**
 * 广告展示风格，常用颜色值
 */
final class AdStyle {

	protected static final int colorWhite;

	protected static final int colorLightGray;

	protected static final int colorAccent;

	protected static final int colorPale;

	protected static final int colorBrown;

	protected static final int colorBackground;

	static {
		colorWhite = AdBanner.clampColor(0xffffff);
		colorLightGray = AdBanner.clampColor(0xdddddd);
		colorAccent = AdBanner.clampColor(0xff6600);
		colorPale = AdBanner.clampColor(0xfff8d2);
		colorBrown = AdBanner.clampColor(0xd48129);
		colorBackground = AdBanner.clampColor(0xf1f1f1);
	}

	/**
	 * A non-zero value replaces the bundled image with that drawable resource; 0 keeps the asset.
	 */
	protected static int backgroundResId = 0;

	protected static int cornerResId = 0;

	protected static int bannerResId = 0;

	protected static int closeResId = 0;
	
	protected static int logoResId = 0;
	
	protected static int arrowResId = 0;
	
	protected static int shadowResId = 0;
	
	protected static int downloadResId = 0;

}
