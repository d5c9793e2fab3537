// Stand-in for the Weibo Android SDK's WeiboAPI base: Weibo's server is not reached; each call is
// answered from the stand-in's local state and settings, on its own thread as the SDK's requests
// are, and a missing or expired token fails with a WeiboException as the server would refuse it.
package com.weibo.sdk.android.api;

import java.io.IOException;

import org.json.JSONException;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

abstract class WeiboAPI {
	final Oauth2AccessToken accessToken;

	WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** One call; answer() builds the JSON reply. */
	abstract class Call implements Runnable {
		private final RequestListener listener;

		Call(RequestListener listener) {
			this.listener = listener;
		}

		abstract String answer() throws JSONException, IOException;

		final void send() {
			new Thread(this, "weibo-api").start();
		}

		public final void run() {
			if (accessToken == null || !accessToken.isSessionValid()) {
				listener.onError(new WeiboException("invalid access token", null));
				return;
			}
			String reply;
			try {
				reply = answer();
			} catch (JSONException e) {
				listener.onError(new WeiboException(e));
				return;
			} catch (IOException e) {
				listener.onIOException(e);
				return;
			}
			listener.onComplete(reply);
		}
	}
}
