/*
 * Opens the confirm screen for a download. Once the user agrees, it saves the file on its own
 * thread, with isDownloading raised for the whole transfer.
 */
package com.dradalio.main;

import android.content.Context;
import android.content.Intent;

import java.io.File;

//应用下载
final class Downloader implements Runnable {
	/**
	 * True while a file downloads; one download at a time.
	 */
	static volatile boolean isDownloading = false;

	private String url;

	/**
	 * Keeps no context: download and start each take the one they run in.
	 */
	Downloader(Context context) {
	}

	/**
	 * Asks the user through DownManagement, which downloads url on confirm.
	 */
	void download(Context context, String url) {
		Intent intent = new Intent(context, DownManagement.class);
		intent.putExtra("urlStr", url);
		context.startActivity(intent);
	}

	void prepare() {
		new File(AdUtils.getStoragePath()).mkdirs();
	}

	/**
	 * Downloads url into the storage path off the main thread.
	 */
	void start(Context context, String url) {
		this.url = url;
		// Set before the thread starts, so a tap right after start() already sees a download in
		// progress.
		isDownloading = true;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			HttpClient.save(url, AdUtils.getAdFile(url));
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			// Cleared in finally, so a transfer that fails also frees the way for the next
			// download.
			isDownloading = false;
		}
	}
}
