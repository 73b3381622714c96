/*
 * Base64 text of data with NO_WRAP, so the result never holds line breaks.
 */
package com.dradalio.main;

import android.util.Base64;

final class Base64Encoder {

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
