package com.dradalio.main;

//下载状态
final class DownloadState {
	/**
	 * Set once the user confirmed a download and it started.
	 */
	static volatile boolean started = false;
}
