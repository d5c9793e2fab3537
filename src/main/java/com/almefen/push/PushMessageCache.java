/*
 * Fetches push notices from the server and keeps the latest non-empty list in CacheManager. The
 * cache key is built from the same URL with messageid 0, so reads and writes share one key
 * whatever the message id. fetchMessagesFromServer returns null when there is no response string.
 * It returns an empty or partial list when the reply is not ok or fails to parse, and otherwise
 * the parsed notices. getCachedMessages returns the cached array parsed, or an empty list.
 */
package com.almefen.push;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import voice.entity.Notice;
import voice.global.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息缓存
 * 
 */
public final class PushMessageCache {

	/**
	 * 从本地缓存中获取推送消息
	 * 
	 * @param weiboId
	 *            微博id
	 * @return 缓存中的推送消息
	 */
	public static ArrayList<Notice> getCachedMessages(final String weiboId) {

		AppLog.debug("SinaVoice", "从本地缓存获取推送消息-- " + weiboId);

		ArrayList<Notice> result = new ArrayList<Notice>();

		String oldJson = null;
		// messageid 0 makes this key match the one fetchMessagesFromServer writes.
		String url = ApiHelper.toCacheKey(buildMessageUrl(weiboId, 0));
		boolean hasCache = CacheManager.getInstance().hasCache(url);
		if (hasCache) {
			oldJson = CacheManager.getInstance().read(url);

		}

		if (oldJson != null) {
			// 解析缓存数据
			try {
				// A parse error partway through keeps the notices already added before it.
				JSONArray prijsonArray = new JSONArray(oldJson);
				int length = prijsonArray.length();
				for (int i = 0; i < length; i++) {
					result.add(new Notice(prijsonArray.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 从服务器获取推送消息，并更新缓存
	 * 
	 * @param weiboId
	 *            微博id
	 * @param messageId
	 *            messageId
	 * @return return
	 */
	public static ArrayList<Notice> fetchMessagesFromServer(final String weiboId, final long messageId) {
		ArrayList<Notice> result = null;
		AppLog.debug("SinaVoice", "getPushMessagesFromServer:tMessageId-- " + messageId);

		String requestUrl = buildMessageUrl(weiboId, messageId);
		String json = HttpRequest2.get(requestUrl).readString();

		// 访问网络之后，请求到的数据如果不为空的话，进行解析，并更新缓存
		if (json != null) {

			// Created as soon as a response string exists, so from here on the method returns a
			// list, never null.
			result = new ArrayList<Notice>();

			JSONObject tempNet = ApiHelper.parseJson(json);
			try {
				String errCode = (tempNet == null ? "00000:failed" : tempNet.getString("errorcode"));

				if ("00000:ok".equals(errCode)) {// 请求正常
					JSONArray jsonArray = tempNet.getJSONArray("result");
					// 解析数据
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						result.add(new Notice(jsonArray.getJSONObject(i)));
					}

					// 更新缓存数据
					if (length > 0) {
						String url = ApiHelper.toCacheKey(buildMessageUrl(weiboId, 0));
						CacheManager.getInstance().save(url, jsonArray.toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 拼装拉取推送消息的地址
	 * 
	 * @param weiboId
	 *            微博id
	 * @param messageId
	 *            messageId
	 * @return return
	 */
	private static String buildMessageUrl(final String weiboId, final long messageId) {
		// clienttype is always 2; only weiboid and messageid vary.
		String requestUrl = ApiHelper.concatUrl(ApiConfig.BASE_URL + ApiConfig.PUSH_MESSAGE_PATH,
				"?weiboid=" + weiboId + "&messageid=" + messageId + "&clienttype=2");
		return requestUrl;
	}
}
