package voice.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A third-party account (Sina Weibo, QQ, Renren) bound to the signed-in user: the platform's user
 * id, its access token and the token's expiry. The login reply's sinaweibo_account and
 * tencent_account objects and the local form written by write() use the same keys: id, token,
 * expires, type (the SocialPlatform code).
 */
public class UserAccount implements Serializable {
	private static final long serialVersionUID = 3107735452310932167L;

	/** 第三方平台的用户ID；never null, an absent account has "" */
	public String id = "";

	public String token = "";

	/** 授权过期时间 */
	public long expires;

	public SocialPlatform type = SocialPlatform.NONE;

	public UserAccount(SocialPlatform type, String id, String token, long expires) {
		this.type = type;
		this.id = id;
		this.token = token;
		this.expires = expires;
	}

	/**
	 * A null object keeps the defaults, so an absent account reads as id "".
	 */
	public UserAccount(JSONObject obj) {
		if (obj != null) {
			id = obj.optString("id");
			token = obj.optString("token");
			expires = obj.optLong("expires");
			int code = obj.optInt("type");
			for (SocialPlatform platform : SocialPlatform.values()) {
				if (platform.getCode() == code) {
					type = platform;
				}
			}
		}
	}

	/**
	 * Reads the output of write().
	 */
	public UserAccount(String data) throws JSONException {
		this(new JSONObject(data));
	}

	public String write() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("token", token);
			obj.put("expires", expires);
			obj.put("type", type.getCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public String toString() {
		return "UserAccount [type=" + type + ", id=" + id + ", expires=" + expires + "]";
	}
}
