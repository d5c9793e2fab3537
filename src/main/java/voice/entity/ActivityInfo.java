/*
 * Turns one activity record from a JSON object into public fields, running each text value through
 * ApiHelper.decodeString, and renders those fields for logging in toString.
 */
package voice.entity;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

import org.json.JSONObject;

public final class ActivityInfo {

    public long activityId;

    public String beginDate;

    public String endDate;

    public String logoUrl;

    public String name;

    public String activityUrl;

    public ActivityInfo() {

    }

    /**
     * A null obj leaves every field at its default, and a missing key gives 0 for the id or an
     * empty string, before decoding, for a text field. Any exception is logged and stops parsing,
     * so fields assigned earlier keep their values and later ones stay null.
     */
    public ActivityInfo(JSONObject obj) {
        if (obj != null) {
            try {
                activityId = obj.optLong("activityid");
                beginDate = ApiHelper.decodeString(obj.optString("begindate"));
                endDate = ApiHelper.decodeString(obj.optString("enddate"));
                logoUrl = ApiHelper.decodeString(obj.optString("logo"));
                name = ApiHelper.decodeString(obj.optString("name"));
                activityUrl = ApiHelper.decodeString(obj.optString("url"));
            } catch (Exception e) {
                AppLog.error("KaraokeApp", "parser KtvContentType error...");
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActivityInfo [activityId=");
        builder.append(activityId);
        builder.append(", beginDate=");
        builder.append(beginDate);
        builder.append(", endDate=");
        builder.append(endDate);
        builder.append(", logoUrl=");
        builder.append(logoUrl);
        builder.append(", name=");
        builder.append(name);
        builder.append(", activityUrl=");
        builder.append(activityUrl);
        builder.append("]");
        return builder.toString();
    }

}
