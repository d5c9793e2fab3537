package com.almefen.net;

import android.util.Base64;

/**
 * Base64 text fields of server replies (chart icons).
 */
public final class Base64Helper {

	private Base64Helper() {
	}

	/**
	 * Decodes Base64 text (android.util.Base64 flags) to UTF-8 text; text that is not Base64 is
	 * returned as it is.
	 */
	public static String decode(String text, int flags) {
		try {
			return new String(Base64.decode(text, flags), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
