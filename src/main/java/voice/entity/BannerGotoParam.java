/*
 * Holds the target of a banner tap as an id and title pair, built either directly or from a JSON
 * object.
 */
package voice.entity;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

import org.json.JSONObject;

public final class BannerGotoParam {

    public String paramId;

    public String paramName;

    public BannerGotoParam() {

    }

    public BannerGotoParam(String paramId, String paramName) {
        this.paramId = paramId;
        this.paramName = paramName;
    }

    public BannerGotoParam(JSONObject obj) {
        if (obj != null) {
            try {
                // optString returns numbers as text, so an id of 12 in the JSON becomes "12", and
                // a missing id becomes an empty string. Only the title below is decoded.
                paramId = obj.optString("id");
                paramName = ApiHelper.decodeString(obj.optString("title"));
            } catch (Exception e) {
                AppLog.error("KaraokeApp", "parser BannerGotoParam error...");
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BannerGotoParam [paramId=");
        builder.append(paramId);
        builder.append(", paramName=");
        builder.append(paramName);
        builder.append("]");
        return builder.toString();
    }

}
