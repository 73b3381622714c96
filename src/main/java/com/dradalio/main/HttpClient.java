/*
 * Minimal HTTP GET over HttpURLConnection. copy streams the body into any OutputStream; get
 * collects it as UTF-8 text; save writes it to a file.
 */
package com.dradalio.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//HTTP访问
final class HttpClient {

	/**
	 * The answer's body as text.
	 */
	static String get(String url) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(url, out);
		return out.toString("UTF-8");
	}

	/**
	 * Saves the answer's body into file, making its folder first.
	 */
	static void save(String url, File file) throws IOException {
		// mkdirs does nothing when the folder already exists. The folder must exist before
		// FileOutputStream can create the file.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			copy(url, out);
		} finally {
			out.close();
		}
	}

	private static void copy(String url, OutputStream out) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 5 s to connect and 10 s between reads; either limit expiring throws a
		// SocketTimeoutException out of copy.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			// getInputStream throws an IOException for an HTTP error status, so only a successful
			// body is ever copied.
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
		} finally {
			conn.disconnect();
		}
	}
}
