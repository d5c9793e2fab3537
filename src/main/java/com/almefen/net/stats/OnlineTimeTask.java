/*
 * Sends the user's online time to the server with device token, version, two channel code parts
 * and client type 2. All work is the one GET built in doInBackground. onPostExecute only inspects
 * the reply's status, so nothing is stored or reported back to the caller.
 */
package com.almefen.net.stats;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineTimeTask extends AsyncTask<Object, Integer, Object> {
	private String weiboId;
	private String deviceToken; // 设备Token值
	private String version; // 产品版本
	private String qid1; // 渠道码前缀
	private String qid2; // 渠道码后缀

	private int clientType; // 固定为2
	private long onlineTime; // 在线时长

	/**
	 * 六参数构造方法
	 */
	public OnlineTimeTask(String newWeiboID, String newDeviceToken, String newVersion,
			String newQid1, String newQid2, long newOnlineTime) {
		super();
		this.clientType = 2;// 安卓
		this.weiboId = newWeiboID;
		this.deviceToken = newDeviceToken;
		this.version = newVersion;
		this.qid1 = newQid1;
		this.qid2 = newQid2;
		this.onlineTime = newOnlineTime;
	}

	/**
	 * 三参数构造方法，使用默认的版本与渠道码
	 */
	public OnlineTimeTask(String newWeiboID, String newDeviceToken, long newOnlineTime) {
		// Uses the same defaults as the install statistics task: version "1.4" and channel codes
		// "9158" and "ANDROID".
		super();
		this.onlineTime = 0;
		this.clientType = 2;// 安卓
		this.weiboId = newWeiboID;
		this.deviceToken = newDeviceToken;
		this.version = "1.4";
		this.qid1 = "9158";
		this.qid2 = "ANDROID";
		this.onlineTime = newOnlineTime;
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpRequest2 request = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.ONLINE_TIME_PATH, "?weiboid="
				+ weiboId + "&devicetoken=" + deviceToken + "&version=" + version + "&qid1=" + qid1
				+ "&qid2=" + qid2 + "&clienttype=" + clientType + "&onlinetime=" + onlineTime));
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
				// Ok and failed replies, including an unparsable one mapped to failed, end here
				// with no action.
				if (!"00000:ok".equals(status) && !"00000:failed".equals(status)) {
					jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
