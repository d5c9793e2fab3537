/*
 * Logs in with a third-party account and reports the result to the handler. doInBackground sends
 * the account's id, token and expiry, the device id, and an atype chosen from the platform.
 * onPostExecute passes an ok result to UserSessionManager and sends one message with arg1 set to
 * 1. A cancelled task or a null handler sends nothing.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONObject;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public final class UserAccountLoginTask extends AsyncTask<Object, Integer, Object> {
	private Handler handler;

	private UserAccount account;
	private String deviceId;

	public UserAccountLoginTask(Handler handler, UserAccount account, String deviceId) {
		super();
		this.handler = handler;
		this.deviceId = deviceId;
		this.account = account;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String id = account.id;
		String token = account.token;
		long expires = account.expires;

		// The account id is sent in the weiboid parameter; SINA maps to atype 1, QQ to 2 and any
		// other platform to 0.
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.ACCOUNT_LOGIN_PATH, "?weiboid="
				+ id + "&accesstoken=" + token + "&expirationdate=" + expires + "&deviceid="
				+ deviceId
				+ (account.type == SocialPlatform.SINA ? "&atype=1"
						: (account.type == SocialPlatform.QQ ? "&atype=2" : "&atype=0"))));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (isCancelled() || handler == null)
			return;
		JSONObject jsonObject = ApiHelper.parseJson(str);
		int reVal = 10000;

		try {
			// With an unparsable reply this toString() throws, so the message carries 10000.
			AppLog.verbose("KaraokeApp", "UserAccountLoginTask.jsonObject-->" + jsonObject.toString());

			String status = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");

			if ("00000:ok".equals(status)) {
				JSONObject result_object = jsonObject.getJSONObject("result");
				// The session manager's return value decides the outcome: 0 becomes what 20027 and
				// any other value is passed through.
				reVal = UserSessionManager.getInstance().handleLoginResponse(result_object);
			} else if ("00000:failed".equals(status)) {
				reVal = 10000;
			} else {
				reVal = jsonObject.getInt("errorcode");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = reVal == 0 ? 20027
				: reVal;
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
}
