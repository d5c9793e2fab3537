package voice.session;

import org.json.JSONObject;

import voice.global.AppLog;

/**
 * Base of the QQ sign-in listeners: onComplete reads openid, access_token and expires_in (seconds
 * from now) of the sign-in answer into openId, accessToken and expiresIn, the latter as absolute
 * epoch seconds, before the subclass reads them.
 */
abstract class QqAuthListener implements com.tencent.tauth.c {
	String openId;
	String accessToken;
	long expiresIn;

	QqAuthListener() {
	}

	@Override
	public void onComplete(JSONObject values) {
		if (values != null) {
			openId = values.optString("openid");
			accessToken = values.optString("access_token");
			expiresIn = System.currentTimeMillis() / 1000 + values.optLong("expires_in");
		}
	}

	@Override
	public void onError(com.tencent.tauth.e error) {
		AppLog.error("TencentShare", "qq auth error: " + error);
	}

	@Override
	public void onCancel() {
		AppLog.info("TencentShare", "qq auth cancel.");
	}
}
