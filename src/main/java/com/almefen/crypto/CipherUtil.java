package com.almefen.crypto;

/**
 * Stand-in for the project's missing cipher helper, whose only caller (SelectSingerByTopicTask)
 * decrypts bundled singer lists with the secret of the native Common library. The program hides
 * those resources, so this stand-in decodes nothing: it returns null ("no readable text") and the
 * caller falls back to the server's list. The native stand-in gives no secret, so it is not reached.
 */
public final class CipherUtil {

	private CipherUtil() {
	}

	public static String decrypt(String text, String secret) {
		return null;
	}
}
