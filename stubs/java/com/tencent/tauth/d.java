// Stand-in for the Tencent Open SDK's obfuscated class d (the QQ API object): Tencent's server is
// not reached. Sign-in answers with the account id and token of the settings stub.qq.openid and
// stub.qq.token (System properties; stub.qq.expires_in, seconds, defaults to 86400), and reports an
// error (code -1) when they are absent; with no activity to show its screen on it signs in nobody.
// API requests (shares) are answered here: with a valid session each succeeds with a new post id,
// without one it fails as the server refuses it (401).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
	private static long lastPostId = System.currentTimeMillis();
	private final String appId;
	private String openId;
	private String token;
	private long expiresAt;

	private d(String appId) {
		this.appId = appId;
	}

	public static d a(String appId, Context context) {
		return new d(appId);
	}

	/**
	 * Signs in; the listener is answered on the main thread, as the sign-in screen would. With no
	 * activity there is no screen to sign in on: nothing is answered and -1 is returned.
	 */
	public int a(Activity activity, String scope, final c listener) {
		if (activity == null) {
			Log.w("Tencent", "sign-in: no activity to show the sign-in screen on");
			return -1;
		}
		final String id = System.getProperty("stub.qq.openid");
		final String tok = System.getProperty("stub.qq.token");
		final String expiresIn = System.getProperty("stub.qq.expires_in", "86400");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(id) || TextUtils.isEmpty(tok)) {
					Log.w("Tencent", "sign-in: no account set (stub.qq.openid, stub.qq.token)");
					listener.onError(new e(-1, "no QQ account set"));
					return;
				}
				a(id);
				a(tok, expiresIn);
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", id).put("access_token", tok)
							.put("expires_in", Long.parseLong(expiresIn)));
				} catch (JSONException ex) {
					listener.onError(new e(-1, ex.getMessage()));
				}
			}
		});
		return 0;
	}

	/** Sends an API request; the listener is answered on a background thread. */
	public void a(final String graphPath, final Bundle params, final String method, final b listener) {
		new Thread(new Runnable() {
			public void run() {
				if (!a()) {
					listener.a(new com.tencent.open.c("HTTP 401 for " + graphPath + ": no valid QQ session"));
					return;
				}
				long id;
				synchronized (d.class) {
					id = ++lastPostId;
				}
				try {
					listener.a(new JSONObject().put("ret", 0).put("msg", "ok")
							.put("data", new JSONObject().put("id", String.valueOf(id))), null);
				} catch (JSONException ex) {
					listener.a(ex);
				}
			}
		}, "tencent-api").start();
	}

	/** True while an account id and an unexpired token are held. */
	public boolean a() {
		return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
	}

	public String b() {
		return token;
	}

	public String c() {
		return openId;
	}

	public String d() {
		return appId;
	}

	public void a(String openId) {
		this.openId = openId;
	}

	/** expiresIn counts seconds from now. */
	public void a(String token, String expiresIn) {
		this.token = token;
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException ex) {
			expiresAt = 0;
		}
	}

	/** Sign-in was answered at once, so an activity result brings nothing more. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
