/*
 * Extends the user record with profile details. The parent constructor first parses the shared
 * user fields from the same JSON, and this one then adds its own fields.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

import voice.global.AppLog;

public final class KtvUser extends Singer implements Serializable {
	
	public String location;
	public String astro;
	public String ageTag;
	public String email;
	public String signature;
	public int fansNum;
	public int score;
	
	public KtvUser() {
		super();
	}
	
	public KtvUser(JSONObject jsonObj) {
		super(jsonObj);
		if (jsonObj == null) {
			return;
		}
		
		try {
			// Only location goes through decodeText. The other strings are stored as they arrive,
			// and missing numbers become 0.
			location = ApiHelper.decodeText(jsonObj.optString("location"));
			astro = jsonObj.optString("astro");
			ageTag = jsonObj.optString("agetag");
			email = jsonObj.optString("email");
			signature = jsonObj.optString("signature");
			fansNum = jsonObj.optInt("fansnum");
			score = jsonObj.optInt("score");
		} catch (Exception e) {
			AppLog.error("KaraokeApp", "parser KtvUser error...");
		}

	}
}
