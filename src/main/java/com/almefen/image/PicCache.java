package com.almefen.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import voice.global.AppLog;
import voice.util.FileUtil;

/**
 * Pictures kept as files named after their URL in a given folder.
 */
public final class PicCache {

	/**
	 * The picture saved as dir/name, null when it is missing or not an image.
	 */
	public static Bitmap loadFromFile(String name, String dir) {
		File file = new File(dir, name);
		return file.isFile() ? FileUtil.decodeBitmap(file.getPath()) : null;
	}

	/**
	 * Fetches and decodes a picture; null on any failure.
	 */
	public static Bitmap download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			AppLog.error("PicCache", e.toString());
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Writes the picture as dir/name; false on failure.
	 */
	public static boolean saveToFile(Bitmap bitmap, String name, String dir) {
		return FileUtil.saveBitmap(bitmap, new File(dir, name).getPath());
	}
}
