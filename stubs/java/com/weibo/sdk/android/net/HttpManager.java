// Stand-in for the Weibo Android SDK's HttpManager: Weibo's server is not reached. When the setting
// stub.sina.api (System property, a base URL such as http://127.0.0.1:8080/weibo/2/) is set, a call
// to https://api.weibo.com/2/<path> is sent there as a plain HTTP request; otherwise comment lists
// are answered from the stand-in's own (empty) store and other paths fail with a WeiboException.
package com.weibo.sdk.android.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class HttpManager {
	private static final String WEIBO_API = "https://api.weibo.com/2/";

	/** A GET request (the app's one caller sends no POST and no file). */
	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		String path = url.startsWith(WEIBO_API) ? url.substring(WEIBO_API.length()) : url;
		String base = System.getProperty("stub.sina.api");
		if (base == null || base.length() == 0) {
			if (path.startsWith("comments/"))
				return "{\"comments\":[],\"total_number\":0,\"previous_cursor\":0,\"next_cursor\":0}";
			throw new WeiboException("no Weibo server for " + path + " (stub.sina.api)", null);
		}
		String query = params == null ? "" : params.encode();
		try {
			String target = base + path;
			if (query.length() > 0)
				target += (target.indexOf('?') < 0 ? "?" : "&") + query;
			HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
				in.close();
			}
			conn.disconnect();
			String text = body.toString("UTF-8");
			if (status != 200)
				throw new WeiboException("HTTP " + status + ": " + text, null);
			return text;
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}
}
