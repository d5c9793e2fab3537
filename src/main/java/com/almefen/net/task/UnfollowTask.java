package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to make the user stop following followUid and reports the outcome to the handler.
 */
public final class UnfollowTask extends AsyncTask<Object, Integer, Object> {
	private String weiboId;// 用户ID
	private String followUid; // 关注用户的ID

	private Handler handler;

	public UnfollowTask(Handler handler, String weiBoId, String followUId) {
		this.handler = handler;
		this.weiboId = weiBoId;
		this.followUid = followUId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboid = weiboId;
		String followuid = followUid;
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.UNFOLLOW_PATH, "?weiboid=" + weiboid
				+ "&followuid=" + followuid));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		// A null reply is reported like a failed status.
		if (isCancelled())
			return;
		JSONObject jsonObject = ApiHelper.parseJson(str);
		int reVal = 0;

		try {
			String status = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");

			if ("00000:ok".equals(status)) {

				int follow_result = jsonObject.getInt("result");
				// A positive result means the unfollow was applied. Zero or negative is reported as
				// 10000, the same as a failed status.
				if (follow_result > 0)
					reVal = 0;
				else
					reVal = 10000;
			} else if ("00000:failed".equals(status)) {
				reVal = 10000;
			} else {
				reVal = jsonObject.getInt("errorcode");
			}

		} catch (JSONException e) {
			reVal = 10000;
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		// Success is 20044, and errors pass their code in what. A JSONException sets reVal to 10000
		// and is reported as a failure.
		msg.what = (reVal == 0 ? 20044
				: reVal);
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
}
