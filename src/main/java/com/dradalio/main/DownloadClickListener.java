/*
 * Handles a tap on the overlay's download button: it shows a short toast and starts the banner's
 * Downloader on targetUrl. If the Downloader reports a download already in progress, the tap is
 * ignored.
 */
package com.dradalio.main;

import android.view.View;
import android.widget.Toast;

//用户下载监听器
final class DownloadClickListener implements View.OnClickListener{

	private BannerClickListener owner;

	DownloadClickListener(BannerClickListener listener) {
		this.owner = listener;
	}
	
	@Override
	public final void onClick(View v) {
		if (!owner.owner.downloader.isDownloading) {
			Toast.makeText(owner.owner.context, "正在获取...", Toast.LENGTH_SHORT).show();
			Logger.logStart();
			owner.owner.downloader.download(owner.owner.context,owner.owner.targetUrl);
		}
	}

}
