// Stand-in for the Weibo Android SDK's WeiboParameters: the ordered name/value pairs of an API call.
package com.weibo.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String[]> pairs = new ArrayList<String[]>();

	public WeiboParameters() {
	}

	public void add(String key, String value) {
		pairs.add(new String[] { key, value });
	}

	public void add(String key, long value) {
		add(key, String.valueOf(value));
	}

	public void add(String key, int value) {
		add(key, String.valueOf(value));
	}

	/** The pairs as an UTF-8 form/query string, for HttpManager. */
	public String encode() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : pairs) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
