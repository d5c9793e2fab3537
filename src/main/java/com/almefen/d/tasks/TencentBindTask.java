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
 * 腾讯微博 绑定作者
 * 
 */
public final class TencentBindTask extends AsyncTask {

	private Handler handler;

	private long weiboId;
	private long workId;
	private long tencentId;

	/**
	 * 腾讯微博 绑定作者
	 */
	public TencentBindTask(final Handler handler, final long weiboId, final long workId, final long tencentId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
		this.tencentId = tencentId;
	}

	@Override
	protected Object doInBackground(final Object... arg0) {

		// All three ids are longs, so the query values are always plain digits and need no
		// encoding.
		String url = ApiHelper.concatUrl(ApiConfig.BASE_URL + ApiConfig.TENCENT_BIND_PATH,
				"?weiboid=" + weiboId + "&workid=" + workId + "&tencentId=" + tencentId);

		return HttpRequest2.get(url).readString();
	}

	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute((String) result);
		if (isCancelled() || handler == null) {// 如果该线程 被 cancel ，则不进行后续处理
			return;
		}

		// A null parse result is treated like the "00000:failed" marker and reported as 10000.
		JSONObject jsonObject = ApiHelper.parseJson((String) result);

		int tErrorCode = 0;
		// A missing errorcode makes getString throw and a non-numeric one is reported as 10000,
		// like a failed parse.
		try {
			String errCode = (jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode"));
			if (!"00000:ok".equals(errCode)) {
				if ("00000:failed".equals(errCode)) {
					tErrorCode = 10000;
				} else {
					tErrorCode = jsonObject.optInt("errorcode", 10000);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tErrorCode = 10000;
		}

		// 发送消息
		Message msg = handler.obtainMessage();
		// On success what is 20107; otherwise it is the server's numeric errorcode, or 10000. arg1 = 1 marks
		// completion and obj is always 0.
		msg.what = tErrorCode == 0 ? 20107 : tErrorCode;
		msg.arg1 = 1;// 执行结束
		msg.obj = 0;
		handler.sendMessage(msg);

	}

}
