/*
 * Describes one banner. It is either parsed from JSON into a picture URL, a jump type and jump
 * parameters, or built locally from an id and a name with a bundled image.
 */
package voice.entity;

import zalveren.sina.voice.R;
import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

import voice.global.AppLog;

/**
 * Banner 信息
 * <p/>
 */
public final class KtvBannerInfo implements Serializable {
	/**
	 * banner图片地址
	 */
	public String bannerPicUrl;

	/**
	 * 点击Banner后的跳转类型
	 */
	public int bannerGotoType;

	/**
	 * 点击Banner后的跳转参数
	 */
	public BannerGotoParam bannerGotoParam;
	
	public int imageResId;

	public KtvBannerInfo() {

	}

	/**
	 * A local banner uses a bundled drawable instead of a picture URL, so bannerPicUrl stays null.
	 * It always sets jump type 5 and passes the given id and name as the jump parameters.
	 */
	public KtvBannerInfo(String id,String name){
		super();
		imageResId = R.drawable.sing_icon_131;
		bannerGotoType = 5;
		bannerGotoParam = new BannerGotoParam(id, name);
	}

	public KtvBannerInfo(JSONObject jsonObj) {
		super();
		if (jsonObj == null) {
			return;
		}
		try {
			bannerPicUrl = ApiHelper.decodeText(jsonObj.optString("imagePath"));
			bannerGotoType = jsonObj.optInt("type");
			bannerGotoParam = new BannerGotoParam(jsonObj.optJSONObject("content"));
		} catch (Exception e) {
			AppLog.error("KaraokeApp", "parser KtvBannerInfo error...");
		}
	}

	@Override
	public String toString() {
		return "KtvBannerInfo [bannerPicUrl=" + bannerPicUrl + ", bannerGotoType=" + bannerGotoType
				+ ", bannerGotoParam=" + bannerGotoParam + "]";
	}
}
