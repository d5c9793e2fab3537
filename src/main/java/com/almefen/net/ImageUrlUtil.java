package com.almefen.net;

/**
 * Image URLs of a display size; see ApiHelper.getImageUrl.
 */
public final class ImageUrlUtil {

	private ImageUrlUtil() {
	}

	public static String getSizedUrl(String url, int size) {
		return ApiHelper.getImageUrl(url, size);
	}
}
