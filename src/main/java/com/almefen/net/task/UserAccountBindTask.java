/*
 * Binds the third-party account to user weiboId on the server and reports success or failure to
 * the handler. doInBackground sends the account's id, token, expiry and type code along with the
 * current login type. onPostExecute lets UserSessionManager handle an ok result and sends one
 * message whose arg2 is the account type code. Nothing is sent if the task was cancelled or the
 * handler is null.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONObject;

import voice.entity.UserAccount;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public final class UserAccountBindTask extends AsyncTask<Object, Integer, Object> {
	private Handler handler;

	private String weiboId;// 用户ID
	private int nowType; // 当前登录类型
	private UserAccount account;

	public UserAccountBindTask(Handler handler, String weiboId, int nowType, UserAccount account) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.nowType = nowType;
		this.account = account;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboid = weiboId;
		int nowtype = nowType;
		String openid = account.id;
		String accesstoken = account.token;
		String expiredate = String.valueOf(account.expires);
		int atype = account.type.getCode();

		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.ACCOUNT_BIND_PATH, "?weiboid="
				+ weiboid + "&nowtype=" + nowtype + "&Openid=" + openid + "&accesstoken="
				+ accesstoken + "&expirationdate=" + expiredate + "&atype=" + atype));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (isCancelled() || handler == null)
			return;
		JSONObject jsonObject = ApiHelper.parseJson(str);
		// Starting at 10000 means any exception in the try leaves the task reporting failure.
		int reVal = 10000;

		try {
			// toString() is called before the null test below, so an unparsable reply throws here
			// and ends with reVal at 10000.
			AppLog.verbose("KaraokeApp", "UserAccountBindTask.jsonObject-->" + jsonObject.toString());

			String status = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");

			if ("00000:ok".equals(status)) {
				JSONObject result_object = jsonObject.getJSONObject("result");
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
		// Every nonzero code, whether from the server or the session manager, collapses to 24.
		msg.what = reVal == 0 ? 20104
				: 24;
		msg.arg1 = 1;
		msg.arg2 = account.type.getCode();
		handler.sendMessage(msg);
	}
}
