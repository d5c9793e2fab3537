// Stand-in for the Weibo Android SDK's SsoHandler (sign-in through the Weibo app): there is no Weibo
// app, so it signs in as Weibo.authorize does and has no activity result to wait for.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	private final Activity activity;
	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		weibo.authorize(activity, listener);
	}

	/** The answer was already given by authorize, so a result brings nothing more. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
