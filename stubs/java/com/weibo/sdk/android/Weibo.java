// Stand-in for the Weibo Android SDK's Weibo entry object: sign-in answers with the account id and
// token of the settings stub.sina.uid and stub.sina.token (System properties; stub.sina.expires_in,
// seconds, defaults to 86400). Without them sign-in reports a WeiboException.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class Weibo {
	private static Weibo instance;
	final String appKey;
	final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null)
			instance = new Weibo(appKey, redirectUrl);
		return instance;
	}

	/** Answers on the main thread, as the sign-in page would when it closes. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		final String uid = System.getProperty("stub.sina.uid");
		final String token = System.getProperty("stub.sina.token");
		final String expiresIn = System.getProperty("stub.sina.expires_in", "86400");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
					Log.w("Weibo", "sign-in: no account set (stub.sina.uid, stub.sina.token)");
					listener.onWeiboException(new WeiboException("no Weibo account set", null));
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", token);
				values.putString("expires_in", expiresIn);
				listener.onComplete(values);
			}
		});
	}
}
