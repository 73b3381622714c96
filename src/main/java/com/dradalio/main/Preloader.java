/*
 * Downloads an ad icon to its AdUtils file unless the file already exists. A failed download
 * deletes the partial file, so the next call tries again.
 */
package com.dradalio.main;

import java.io.File;

//预先下载广告图标
final class Preloader {

	/**
	 * Saves the ad's icon as {@code <storage path>/JuZiAD/<file name>}, once.
	 */
	void preload(String url) {
		File file = AdUtils.getAdFile(url);
		if (file.exists())
			return;
		try {
			HttpClient.save(url, file);
		} catch (Exception e) {
			file.delete();
			Logger.logException(e);
		}
	}
}
