/*
 * Handles a tap on the banner. Click mode 0 opens targetUrl in a browser. Any other mode lays a
 * dark overlay with a download button over the banner, and a tap on that button is passed to
 * DownloadClickListener, which starts the download through the banner's downloader.
 */
package com.dradalio.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

//用户广告点击监听器
final class BannerClickListener implements View.OnClickListener {

	final AdBanner owner;
	
	BannerClickListener(AdBanner banner) {
		this.owner = banner;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens targetUrl in the stock browser activity by explicit class name, or in the default
		// browser on a device without it. Nothing happens when targetUrl is null.
		if (owner.clickMode == 0) { //用浏览器的方式打开
			if (owner.targetUrl != null) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri contentUrl = Uri.parse(owner.targetUrl);
				intent.setData(contentUrl);
				intent
						.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
				try {
					owner.context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Clearing the component lets the system choose any ACTION_VIEW handler; if
					// that also fails, the exception is not caught here.
					owner.context.startActivity(intent.setComponent(null));
				}
			}
		} else {
			LinearLayout layout = new LinearLayout(owner.context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(v.getWidth(), v.getHeight()));
			// 0x90 alpha gives a half-transparent black over the banner.
			layout.setBackgroundColor(0x90000000);
			layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// The overlay consumes its own taps, so they do nothing instead of reaching the banner
			// underneath.
			layout.setOnClickListener(new NoopClickListener()); 

			ImageView cpcImage = new ImageView(owner.context);
			if (AdStyle.downloadResId == 0) {
				if (owner.downloadIcon == null) {
					try {
						owner.downloadIcon = AssetImage.fromAsset("adimage/download.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				cpcImage.setImageBitmap(owner.downloadIcon == null ? null : owner.downloadIcon.getBitmap());
			} else {
				cpcImage.setImageResource(AdStyle.downloadResId);
			}
			cpcImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The download button is 130 by 55 dp, converted to pixels through the banner's
			// density.
			cpcImage.setLayoutParams(new ViewGroup.LayoutParams(owner.dpToPx(130), owner.dpToPx(55)));
			layout.addView(cpcImage);
			
			owner.adLayout.removeView(layout);
			owner.adLayout.addView(layout);
			cpcImage.setOnClickListener(new DownloadClickListener(this));
		}
	}
}
