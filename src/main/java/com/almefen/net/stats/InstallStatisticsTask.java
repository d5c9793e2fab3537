/*
 * Reports an install to the statistics endpoint with the user id, device token, version, two
 * channel code parts and client type, then records success in preferences. The request is built
 * and sent in doInBackground. onPostExecute checks the errorcode status on the UI thread and
 * writes the preference only for an ok reply; after cancellation it does nothing.
 */
package com.almefen.net.stats;

import android.content.Context;
import android.os.AsyncTask;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import voice.util.ToolUtil;

public final class InstallStatisticsTask extends AsyncTask<Object, Integer, Object> {
	private Context context;
	private String weiboId;
	private String deviceToken; // 设备Token值
	private String version; // 产品版本
	private String qid1; // 渠道码前缀
	private String qid2; // 渠道码后缀

	private int clientType; // 固定为2

	/**
	 * 多参数构造方法
	 */
	public InstallStatisticsTask(Context context, String newWeiboID, String newDeviceToken,
			String newVersion, String newQid1, String newQid2) {
		super();
		this.clientType = 2;// 安卓
		this.context = context;
		this.weiboId = newWeiboID;
		this.deviceToken = newDeviceToken;
		this.version = newVersion;
		this.qid1 = newQid1;
		this.qid2 = newQid2;
	}

	/**
	 * 三参数构造方法，使用默认的版本与渠道码
	 */
	public InstallStatisticsTask(Context context, String newWeiboID, String newDeviceToken) {
		super();
		this.clientType = 2;// 安卓
		this.context = context;
		this.weiboId = newWeiboID;
		this.deviceToken = newDeviceToken;
		// These defaults go into the query unchanged when the caller gives no version or channel
		// codes.
		this.version = "1.4";
		this.qid1 = "9158";
		this.qid2 = "ANDROID";
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpRequest2 request = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.INSTALL_STATISTICS_PATH, "?weiboid="
				+ weiboId + "&devicetoken=" + deviceToken + "&version=" + version + "&qid1=" + qid1
				+ "&qid2=" + qid2 + "&clienttype=" + clientType));
		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (!isCancelled()) {
			JSONObject jsonObject = ApiHelper.parseJson(str);

			try {
				String status = jsonObject == null ? "00000:failed" : jsonObject
						.getString("errorcode");
				if ("00000:ok".equals(status)) {
					// 记录安装统计已发送
					String key = ApiConfig.STATISTICS_INSTALL_KEY;
					// The string "false" is what gets saved for the key on an ok reply; failed or
					// error replies save nothing.
					String[] values = new String[] { "false" };
					ToolUtil.savePreferences(context, "statistics_install", new String[] { key }, values);

				} else if (!"00000:failed".equals(status)) {
					// The number read here is discarded. The call only matters because a
					// non-numeric errorcode throws JSONException, which the catch prints.
					jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
