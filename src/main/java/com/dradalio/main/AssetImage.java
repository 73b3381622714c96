/*
 * Loads a bitmap from a path under assets/ and keeps it for getBitmap. A missing asset fails with
 * FileNotFoundException instead of yielding a null image.
 */
package com.dradalio.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the app's assets/ folder, read through the class loader, which holds the package's
 * assets/ at its root, so that no Context is needed.
 */
final class AssetImage {
	private final Bitmap bitmap;

	private AssetImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	static AssetImage fromAsset(String path) throws IOException {
		InputStream in = AssetImage.class.getClassLoader().getResourceAsStream("assets/" + path);
		if (in == null)
			throw new FileNotFoundException("assets/" + path);
		try {
			// BitmapFactory.decodeStream returns null for data it cannot decode, so getBitmap can
			// return null even when the asset exists.
			return new AssetImage(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
