/*
 * Holds basic user data parsed from JSON and returns a sized head-photo URL built from the stored
 * one.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

import voice.global.AppLog;

/**
 * 用户信息
 * 
 */
public class Singer implements Serializable {

	/**
	 * Fixes the serialization version, so Java serialization does not derive one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 5286841792019154744L;

	public long userId = 0;

	public String nickname;

	public String headphoto;

	public int gender;

	public int level;

	public String title; // 称号
	
	/**
	 * 构造函数
	 */
	public Singer(){
		
	}
	
	/**
	 * json对象数据构造函数。
	 * @param jsonSinger json对象数据。
	 */
	public Singer(JSONObject jsonSinger){
		if(jsonSinger != null){
			try {
				// This is parsed first and strictly. A missing or non-numeric weiboid makes
				// Long.valueOf throw, and the catch then skips every field below, leaving them at
				// their defaults.
				userId = Long.valueOf(jsonSinger.optString("weiboid"));
				nickname = ApiHelper.decodeText(jsonSinger.optString("nickname"));
				title = ApiHelper.decodeText(jsonSinger.optString("title"));
				headphoto = ApiHelper.decodeText(jsonSinger.optString("headphoto"));
				gender = jsonSinger.optInt("gender");
				level = jsonSinger.optInt("level");
			} catch (Exception e) {
				AppLog.error("KaraokeApp", "parser Singer error...");
			}
		}
	}

	public String getHeadPhoto100(){
		return ApiHelper.getSizedUrl(headphoto, 0);
	}

	@Override
	public String toString() {
		return "Singer [userId=" + userId + ", nickname=" + nickname
				+ ", headphoto=" + headphoto + "]";
	}

}
