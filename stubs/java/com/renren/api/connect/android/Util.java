// Stand-in for the Renren Connect SDK's Util: parseUrl reads the query and fragment parameters of
// a URL (such as an OAuth redirect) into a Bundle, URL-decoded; a fragment value wins over a query
// value of the same name.
package com.renren.api.connect.android;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Util {
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int hash = url.indexOf('#');
		String fragment = hash < 0 ? null : url.substring(hash + 1);
		String rest = hash < 0 ? url : url.substring(0, hash);
		int q = rest.indexOf('?');
		if (q >= 0)
			putParams(values, rest.substring(q + 1));
		if (fragment != null)
			putParams(values, fragment);
		return values;
	}

	private static void putParams(Bundle values, String params) {
		for (String pair : params.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			try {
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				values.putString(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			} catch (IllegalArgumentException e) {
				// A malformed %-escape: the pair is skipped.
			}
		}
	}
}
