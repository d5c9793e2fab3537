/*
 * Parses Weibo API comments. parseList reads the comments array from a response string and builds
 * one object per element, while the constructor reads the comment and its optional author. Any
 * JSON error becomes a WeiboException.
 */
package voice.entity;

import com.weibo.sdk.android.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.util.ToolUtil;

public final class WeiboComment implements Serializable {
	
	public long id; // 评论id
	
	public String mid; // mlogid

	public String idStr; // id字符串形式

	public String text; // 评论内容

	public long userId; // 作者id

	public String createdAt; // 评论时间

	public String screenName; // 作者昵称

	public String profileImageUrl; // 头像

	public String gender; // 性别

	public WeiboComment(JSONObject json) throws WeiboException {
		try {
			// Strict getters are used, so a missing id, mid, idstr, text or created_at aborts the
			// parse, and the JSON text is attached to the exception.
			id = json.getLong("id");
			mid = json.getString("mid");
			idStr = json.getString("idstr");
			text = json.getString("text");

			createdAt = ToolUtil.reformatDate(json.getString("created_at"),
				"EEE MMM dd HH:mm:ss yyyy");

			// A missing or null user leaves userId at 0 and the author strings null. When user is
			// present, all four of its fields are required.
			if (!json.isNull("user")) {
				JSONObject userJson = json.getJSONObject("user");
				userId = userJson.getLong("id");
				screenName = userJson.getString("screen_name");
				gender = userJson.getString("gender");
				profileImageUrl = userJson.getString("profile_image_url");
			}
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + json.toString(),
				je);
		}
	}

	public static ArrayList<WeiboComment> parseList(String jsonStr)
		throws WeiboException {
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONArray list = json.getJSONArray("comments");

			int size = list.length();
			ArrayList<WeiboComment> comments = new ArrayList<WeiboComment>(
				size);
			for (int i = 0; i < size; i++) {
				// One bad element throws and discards the whole list rather than skipping that
				// comment.
				comments.add(new WeiboComment(list.getJSONObject(i)));
			}
			return comments;
		} catch (JSONException je) {
			throw new WeiboException(je);
		}
	}

}
