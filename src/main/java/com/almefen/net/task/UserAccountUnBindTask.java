/*
 * Unbinds the third-party account openId of type accountType from user weiboId and reports the
 * outcome to the handler. The GET is sent in doInBackground. On an ok reply, onPostExecute hands
 * the result object to UserSessionManager.handleLoginResponse, the same call used by login and
 * bind, and sends one message with arg2 set to accountType.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONObject;

import voice.global.AppLog;
import voice.session.UserSessionManager;

public final class UserAccountUnBindTask extends AsyncTask<Object, Integer, Object> {
	private Handler handler;

	private String weiboId;// 用户ID
	private int nowType; // 当前登录类型

	private String openId; // 第三方账号ID
	private int accountType; // 第三方账号类型

	public UserAccountUnBindTask(Handler handler, String weiboId, int nowType, String openId,
			int accountType) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.nowType = nowType;
		this.openId = openId;
		this.accountType = accountType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboid = weiboId;
		int nowtype = nowType;
		String openid = openId;
		int atype = accountType;

		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.ACCOUNT_UNBIND_PATH, "?weiboid="
				+ weiboid + "&nowtype=" + nowtype + "&Openid=" + openid + "&atype=" + atype));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (isCancelled() || handler == null)
			return;
		JSONObject jsonObject = ApiHelper.parseJson(str);
		// Any exception, including the one from toString() on a null reply, leaves this at 10000.
		int reVal = 10000;

		try {
			AppLog.verbose("KaraokeApp", "UserAccountUnBindTask.jsonObject-->" + jsonObject.toString());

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
		// Only a zero code gives 20105; every other code, such as 10000 or a server errorcode, is
		// sent as 25.
		msg.what = reVal == 0 ? 20105
				: 25;
		msg.arg1 = 1;
		// accountType is passed exactly as given to the constructor, not looked up from a
		// platform.
		msg.arg2 = accountType;
		handler.sendMessage(msg);
	}
}
