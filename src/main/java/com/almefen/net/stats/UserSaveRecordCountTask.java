/*
 * Increments the user's saved-recording count on the server through the same stats count endpoint
 * as the other counters, but with the usersaverecordnum parameter. onPostExecute reads the
 * errorcode but neither stores nor forwards the result.
 */
package com.almefen.net.stats;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSaveRecordCountTask extends AsyncTask<Object, Integer, Object> {

	private String weiboId; // 微博ID
	private int saveRecordNum; // save_record_num 录歌保存的次数

	public UserSaveRecordCountTask(String weiBoId) {
		this.weiboId = weiBoId;
		// Always 1 here, so each task reports exactly one save.
		this.saveRecordNum = 1;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiBoId = weiboId;
		// Widened to long only for string concatenation, so the query gets "&usersaverecordnum=1".
		long userSaveRecordNum = this.saveRecordNum;
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.USER_STATS_COUNT_PATH, "?weiboid=" + weiBoId
				+ "&usersaverecordnum=" + userSaveRecordNum));
		return url.execute();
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
				if (!"00000:ok".equals(status) && !"00000:failed".equals(status)) {
					jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}
}
