/*
 * Parses one content-list category from JSON into an id, a decoded title and a decoded subtitle,
 * and logs the source object.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

import voice.global.AppLog;

/**
 * 内容一览的类型
 */
public final class KtvContentType implements Serializable {

	public int typeId;
	public String contentType;
	public String contentName;//标题
	public String contentSubInfo;// 子标题

	public KtvContentType() {

	}

	public KtvContentType(JSONObject jsonObj) {
		super();
		try {
			if (jsonObj != null) {
				// Keys map as follows: id to typeId, title to contentName and subtitle to
				// contentSubInfo. A missing key gives 0 or an empty string before decoding.
				typeId = jsonObj.optInt("id");
				contentName = ApiHelper.decodeText(jsonObj.optString("title"));
				contentSubInfo = ApiHelper.decodeText(jsonObj.optString("subtitle"));
			}
			// jsonObj 为 null 时这里抛出异常，按解析错误记录
			AppLog.info("KaraokeApp","parser KtvContentType jsonObject == "+jsonObj.toString());
		} catch (Exception e) {
			AppLog.error("KaraokeApp","parser KtvContentType error...");
		}
	}

	@Override
	public String toString() {
		return "KtvContentType [typeId=" + typeId + ", contentType=" + contentType + ", contentName=" + contentName
				+ ", contentSubInfo=" + contentSubInfo + "]";
	}
}
