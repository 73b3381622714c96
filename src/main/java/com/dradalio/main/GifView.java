/*
 * ImageView that stretches to fill its bounds and plays the animated ad file saved for its URL.
 * reset and start act only when the decoded drawable is animated.
 */
package com.dradalio.main;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;

//GIF广告
final class GifView extends ImageView {
	private Drawable gif;

	GifView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * Plays the GIF that Preloader saved for url.
	 */
	void setSource(String url) throws IOException {
		// ImageDecoder returns an AnimatedImageDrawable for a multi-frame file and a plain
		// drawable otherwise. Both classes need API level 28.
		gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(AdUtils.getAdFile(url)));
		setImageDrawable(gif);
	}

	/**
	 * Stops playing; start() plays again.
	 */
	void reset() {
		if (gif instanceof AnimatedImageDrawable)
			((AnimatedImageDrawable) gif).stop();
	}

	void start() {
		if (gif instanceof AnimatedImageDrawable)
			((AnimatedImageDrawable) gif).start();
	}
}
