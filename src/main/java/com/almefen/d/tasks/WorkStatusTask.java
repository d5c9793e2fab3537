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
 * 修改作品状态
 * 
 */
public final class WorkStatusTask extends AsyncTask {

	private Handler handler = null;
	private String weiboId;
	private String workId;
	private String statusId;

	/**
	 * 修改作品状态
	 * 
	 * @param weiboId
	 *            微博id
	 * @param workId
	 *            作品id
	 * @param statusId
	 *            状态id
	 */
	public WorkStatusTask(final String weiboId, final String workId, final String statusId) {
		this.weiboId = weiboId;
		this.workId = workId;
		this.statusId = statusId;
	}

	/** {@inheritDoc} */
	@Override
	protected Object doInBackground(final Object... params) {

		// weiboId, workId and statusId are appended without URL encoding, so they must already be
		// safe for a query string.
		String url = ApiHelper.concatUrl(ApiConfig.BASE_URL + ApiConfig.WORK_STATUS_PATH,
				"?weiboid=" + weiboId + "&workid=" + workId + "&statusid=" + statusId);

		return HttpRequest2.get(url).readString();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute((String) result);
		if (isCancelled() || handler == null) {// 如果该线程 被 cancel ，则不进行后续处理
			return;
		}

		// A null parse result is treated like the "00000:failed" marker and reported as 10000.
		JSONObject jsonObject = ApiHelper.parseJson((String) result);

		int tErrorCode = 0;
		// A missing or non-numeric errorcode makes getString or getInt throw, which is
		// reported as 10000, like a failed parse.
		try {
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
		// On success what is 20018; otherwise it is the server's numeric errorcode. arg1 = 1 marks
		// completion and obj is always 0.
		msg.what = tErrorCode == 0 ? 20018 : tErrorCode;
		msg.arg1 = 1;// 执行结束
		msg.obj = 0;
		handler.sendMessage(msg);
	}

}
