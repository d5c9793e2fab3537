/*
 * Sends a GET carrying weiboId and workUid in the background and reports the JSON outcome to the
 * handler. When the task is cancelled or the handler is null, no message is sent. Otherwise what
 * is 20024 on "00000:ok", 10000 when the reply failed to parse, or the numeric errorcode; arg1 is
 * 1 and obj is 0.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行作品定向用户的逻辑，执行完成后通过 handler 发送结果
 * 
 */
public final class WorkUserTask extends AsyncTask {

	private Handler handler;
	private String weiboId;
	private String workUid;

	public WorkUserTask(final Handler handler, final String weiboId, final String workUid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workUid = workUid;
	}

	/** {@inheritDoc} */
	@Override
	protected Object doInBackground(final Object... params) {

		String url = ApiHelper.concatUrl(ApiConfig.BASE_URL + ApiConfig.WORK_USER_PATH,
				"?weiboid=" + weiboId + "&workuid=" + workUid);

		// The response string becomes the result passed to onPostExecute.
		return HttpRequest2.get(url).readString();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute((String) result);
		if (isCancelled() || handler == null) {// 如果该线程 被 cancel ，则不进行后续处理
			return;
		}

		JSONObject jsonObject = ApiHelper.parseJson((String) result);

		int tErrorCode = 0;
		// A missing or non-numeric errorcode makes getString or getInt throw, which is
		// reported as 10000, like a failed parse.
		try {
			// A reply that failed to parse is given the sentinel "00000:failed", so it follows the
			// same branch as a server error.
			String errCode = (jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode"));
			if (!"00000:ok".equals(errCode)) {
				if ("00000:failed".equals(errCode)) {
					tErrorCode = 10000;
				} else {
					tErrorCode = jsonObject.getInt("errorcode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tErrorCode = 10000;
		}

		// 发送消息
		Message msg = handler.obtainMessage();
		msg.what = tErrorCode == 0 ? 20024 : tErrorCode;
		msg.arg1 = 1;// 执行结束
		msg.obj = 0;
		handler.sendMessage(msg);
	}

}
