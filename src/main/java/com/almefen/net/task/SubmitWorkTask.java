/*
 * Submits work workId for user weiboId with its music time and reports the outcome to the handler.
 * doInBackground sends the GET and returns the reply. onPostExecute maps the reply to a code and
 * sends one message with arg1 set to 1, and skips the message if the task was cancelled.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitWorkTask extends AsyncTask<Object, Integer, Object> {
	private String weiboId;// 用户ID
	private String workId; // 作品ID
	private long musicTime;

	private Handler handler;

	public SubmitWorkTask(Handler handler, String weiBoId, String workId, long musicTime) {
		this.handler = handler;
		this.weiboId = weiBoId;
		this.workId = workId;
		this.musicTime = musicTime;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboid = weiboId;
		String workid = workId;
		long mtime = musicTime;
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.SUBMIT_WORK_PATH, "?weiboid="
				+ weiboid + "&workid=" + workid + "&musicTime=" + mtime));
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

				// An ok status is not enough: result must be positive, so a result of 0 is sent as
				// 10000, like a failed status.
				int submit_result = jsonObject.getInt("result");
				if (submit_result > 0)
					reVal = 0;
				else
					reVal = 10000;
			} else if ("00000:failed".equals(status)) {
				reVal = 10000;
			} else {
				// Other statuses become the message code directly, so errorcode "40001" gives what
				// 40001, while a non-numeric one throws and is sent as 10000.
				reVal = jsonObject.getInt("errorcode");
			}

		} catch (JSONException e) {
			reVal = 10000;
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		// Success is 20032, and errors pass their code in what. A JSONException is reported
		// as 10000.
		msg.what = (reVal == 0 ? 20032
				: reVal);
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
}
