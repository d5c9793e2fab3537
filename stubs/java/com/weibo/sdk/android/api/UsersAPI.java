// Stand-in for the Weibo Android SDK's UsersAPI: answers a user's id, and for the signed-in account
// (setting stub.sina.uid) the screen name of the setting stub.sina.name when it is set.
package com.weibo.sdk.android.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI extends WeiboAPI {
	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(final long uid, RequestListener listener) {
		new Call(listener) {
			String answer() throws JSONException {
				JSONObject user = new JSONObject().put("id", uid).put("idstr", String.valueOf(uid));
				String name = System.getProperty("stub.sina.name");
				if (name != null && String.valueOf(uid).equals(System.getProperty("stub.sina.uid")))
					user.put("screen_name", name);
				return user.toString();
			}
		}.send();
	}
}
