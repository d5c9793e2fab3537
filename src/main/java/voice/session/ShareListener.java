/*
 * Receives the reply to a Tencent open-API request made by TencentShare. On failure it logs the
 * error and records an analytics event; on success it reports to the LoginCallback. The type field
 * picks the analytics label and display name: 2 means Tencent Weibo, and any other value means
 * Qzone. requestCode picks how a reply is read. For 10002, a successful Qzone image upload chains
 * an add_topic request with a new ShareListener using code 10001, so the callback fires only when
 * that second reply arrives.
 */
package voice.session;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import voice.global.AppLog;

final class ShareListener implements com.tencent.tauth.b {
		final TencentShare share;
		private LoginCallback callback;
		/**
		 * Only 10001 and 10002 are handled on completion; any other code reports nothing to the
		 * callback.
		 */
		private int requestCode;
		/**
		 * Carried so that a chained add_topic request can reuse the same text as its post body.
		 */
		private String content;
		private int type;

		public ShareListener(TencentShare share, int type, LoginCallback callback, int requestCode, String content) {
			this.share = share;
			this.type = type;
			this.callback = callback;
			this.requestCode = requestCode;
			this.content = content;
		}

		/**
		 * Every failure overload does the same two things: it logs the exception kind and records
		 * one analytics event. None of them calls the callback, so the caller hears nothing after
		 * a failure.
		 */
		@Override
		public void a(com.tencent.open.c arg0) {
			AppLog.error("TencentShare", "ShareListener onHttpStatusException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(com.tencent.open.f arg0) {
			AppLog.error("TencentShare", "ShareListener onNetworkUnavailableException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(IOException arg0) {
			AppLog.error("TencentShare", "ShareListener onIOException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(Exception arg0) {
			AppLog.error("TencentShare", "ShareListener onUnknowException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(MalformedURLException arg0) {
			AppLog.error("TencentShare", "ShareListener onMalformedURLException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(SocketTimeoutException arg0) {
			AppLog.error("TencentShare", "ShareListener onSocketTimeoutException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(ConnectTimeoutException arg0) {
			AppLog.error("TencentShare", "ShareListener onConnectTimeoutException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(JSONException arg0) {
			AppLog.error("TencentShare", "ShareListener onJSONException.");
			if (type == 2) {
				MobclickAgent.onEvent(share.activity, "share", "tweibo_fail");
			} else {
				MobclickAgent.onEvent(share.activity, "share", "qzone_fail");
			}
		}

		@Override
		public void a(JSONObject response, final Object arg1) {
			String share_type;
			if (type == 2) {
				share_type = "腾讯微博";
			} else {
				share_type = "QQ空间";
			}
			// The id of the created post, passed to the callback.
			long mid = 0;
			AppLog.debug("TencentShare", "ShareListener onComplete response:" + response.toString() + ", arg1:" + arg1);
			// A missing "data" object or a non-numeric id leaves mid at 0.
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				try {
					String idStr = data.optString("id");
					mid = Long.parseLong(idStr);
				} catch (NumberFormatException nfe) {
					AppLog.error("TencentShare", "ShareListener onComplete id is not numeric.");
				}
			}
			// Result codes passed to onResult: 1 means success, and 3 means the upload reply had a
			// nonzero ret.
			switch (requestCode) {
			case 10001: // 发文本消息
				if (callback != null) {
					callback.onResult(1, share_type, mid);
				}
				break;
			case 10002: // 发带有图片的消息
				// Any parsing problem is swallowed by the catch below, and the callback is then
				// never called. For example, a missing ret or album field makes getAsJsonPrimitive
				// return null, and the next call then throws.
				try {
					// 返回信息中ret是返回码，ret=0时说明发布成功。
					JsonParser parser = new JsonParser();
					// The org.json reply is turned into a string and parsed again with Gson.
					JsonElement e = parser.parse(response.toString());
					// A reply that is not a JSON object falls through without reporting anything.
					if (e.isJsonObject()) {
						JsonObject o = e.getAsJsonObject();
						JsonPrimitive p1 = o.getAsJsonPrimitive("ret");
						if (p1.getAsInt() == 0) { // 上传图片成功
							// Type 1 is the Qzone path, which needs a second request before
							// success can be reported.
							if (type == 1) { // 分享到QQ空间
								// 图片上传成功后，发表带有图片的说说
								JsonPrimitive p2 = o.getAsJsonPrimitive("albumid");
								String albumid = p2.getAsString();

								JsonPrimitive p3 = o.getAsJsonPrimitive("lloc");
								String lloc = p3.getAsString();

								JsonPrimitive p4 = o.getAsJsonPrimitive("sloc");
								String sloc = p4.getAsString();

								Bundle params = new Bundle();
								params.putString("con", content);
								params.putString("richtype", "1");
								// The three upload fields are joined with commas; for example,
								// albumid A, lloc L and sloc S give "A,L,S".
								params.putString("richval", albumid + "," + lloc + "," + sloc);

								// The chained listener has type 1 and code 10001, so its reply
								// reports success to the same callback, using the Qzone name and
								// that reply's id.
								share.tencent.a("shuoshuo/add_topic", params, "POST", new ShareListener(share, 1,
										callback, 10001, content));
							} else { // 分享到腾讯微博
								// A Weibo image post reports success at once, with the mid read
								// from this reply.
								if (callback != null) {
									callback.onResult(1, "腾讯微博", mid);
								}
							}
						} else {
							if (callback != null) {
								callback.onResult(3, share_type, mid);
							}
						}
					}
				} catch (Exception e) {
					// 解析失败时忽略
				}

				break;
			}
		}
	}
