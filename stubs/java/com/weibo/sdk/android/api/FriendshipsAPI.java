// Stand-in for the Weibo Android SDK's FriendshipsAPI: the friend list comes from the setting
// stub.sina.friends (System property, screen names separated by commas; empty when absent), paged
// by count and cursor; follows are answered with the followed user.
package com.weibo.sdk.android.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends WeiboAPI {
	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** Follows uid. */
	public void create(final long uid, final String screenName, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				return new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
						.put("screen_name", screenName).put("following", true).toString();
			}
		}.send();
	}

	/** The users that uid follows, count from index cursor. */
	public void friends(long uid, final int count, final int cursor, boolean trimStatus, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				String setting = System.getProperty("stub.sina.friends", "").trim();
				String[] names = setting.length() == 0 ? new String[0] : setting.split("\\s*,\\s*");
				int start = Math.max(0, Math.min(cursor, names.length));
				int end = Math.min(names.length, start + count);
				JSONArray users = new JSONArray();
				for (int i = start; i < end; i++)
					users.put(new JSONObject().put("screen_name", names[i]));
				return new JSONObject().put("users", users).put("next_cursor", end < names.length ? end : 0)
						.put("previous_cursor", Math.max(0, start - count)).put("total_number", names.length)
						.toString();
			}
		}.send();
	}
}
