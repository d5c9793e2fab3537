// Stand-in for the Weibo Android SDK's StatusesAPI: posts (update, upload, repost) are kept in the
// stand-in's memory under new ids, and counts are computed from them (no comments are ever held).
package com.weibo.sdk.android.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {
	private static long lastId = System.currentTimeMillis();
	/** Repost count per status id. */
	private static final Map<Long, Integer> reposts = new HashMap<Long, Integer>();

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	private static synchronized JSONObject newStatus(String text) throws JSONException {
		long id = ++lastId;
		JSONObject status = new JSONObject();
		status.put("id", id).put("idstr", String.valueOf(id)).put("mid", String.valueOf(id)).put("text", text);
		status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
		return status;
	}

	/** Posts a text status; lat and lon may be null. */
	public void update(final String content, String lat, String lon, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				return newStatus(content).toString();
			}
		}.send();
	}

	/** Posts a status with a picture file; fails when the file cannot be read. */
	public void upload(final String content, final String file, String lat, String lon, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException, IOException {
				if (file == null || !new File(file).canRead())
					throw new FileNotFoundException("cannot read picture " + file);
				return newStatus(content).put("original_pic", new File(file).toURI().toString()).toString();
			}
		}.send();
	}

	/** Reposts status id with the given text. */
	public void repost(final long id, final String status, int isComment, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				synchronized (StatusesAPI.class) {
					Integer n = reposts.get(id);
					reposts.put(id, n == null ? 1 : n + 1);
				}
				return newStatus(status).put("retweeted_status", new JSONObject().put("id", id)).toString();
			}
		}.send();
	}

	/** Answers [{"id","comments","reposts"}] for each id. */
	public void count(final String[] ids, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				JSONArray array = new JSONArray();
				for (String id : ids) {
					Integer n;
					synchronized (StatusesAPI.class) {
						n = reposts.get(Long.valueOf(id));
					}
					array.put(new JSONObject().put("id", id).put("comments", 0).put("reposts", n == null ? 0 : n));
				}
				return array.toString();
			}
		}.send();
	}
}
