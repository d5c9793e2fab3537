/*
 * Holds one day's remaining flower count for FlowerCounter and converts it to and from the
 * preference string, shaped as {"FlowerCount":{"workid":…,"flower_num":…,"day":…}}. A missing or
 * unparsable string leaves the defaults: workId -1, flowerNum 15 and day 0. Because day 0 never
 * equals a yyyyMMdd value, FlowerCounter treats such a record as stale and falls back to 15.
 */
package voice.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import voice.global.AppLog;

public final class FlowerCountRecord {
    /**
     * Defaults used when a field is absent from the stored JSON.
     */
    public long workId = -1;
    public int flowerNum = 15;
    public long day = 0;

    final FlowerCounter owner;

    /**
     * FlowerCounter passes the user id as workId, and that value later becomes the preference key.
     */
    public FlowerCountRecord(FlowerCounter flowercount, long workId, int flowerNum, long day) {
        owner = flowercount;
        this.workId = -1L;
        this.flowerNum = 15;
        this.day = 0L;
        this.workId = workId;
        this.flowerNum = flowerNum;
        this.day = day;
    }

    public FlowerCountRecord(FlowerCounter flowercount, String s) {
        owner = flowercount;
        workId = -1L;
        flowerNum = 15;
        day = 0L;
        // A null or empty string skips parsing; a string that is not valid JSON is printed and
        // leaves the defaults.
        if (!TextUtils.isEmpty(s))
            try {
                JSONObject jsonobject = (new JSONObject(s))
                        .optJSONObject("FlowerCount");
                workId = jsonobject.optLong("workid", -1L);
                flowerNum = jsonobject.optInt("flower_num", 15);
                // A missing day reads as 0, which never matches today.
                day = jsonobject.optLong("day");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
    }

    public final String toJson() {
        JSONObject jsonobject = new JSONObject();
        String s = null;
        try {
            jsonobject.put("workid", workId);
            jsonobject.put("flower_num", flowerNum);
            jsonobject.put("day", day);
            // The fields are wrapped under the FlowerCount key so the parsing constructor can find
            // them; if building fails, null is returned.
            s = (new JSONStringer()).object().key("FlowerCount")
                    .value(jsonobject).endObject().toString();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Both the inner object and the final string are logged on every write.
        AppLog.info("FlowerCount", "write2Json root:" + jsonobject.toString());
        AppLog.info("FlowerCount", "write2Json str:" + s);
        return s;
    }

    @Override
    public final String toString() {
        new SimpleDateFormat("yyyyMMdd");
        return 
     (new StringBuilder(
                    "FlowerCount [workid=")).append(workId).append(", flower_num=")
            .append(flowerNum).append(", day=").append(day).append("]").toString();
    }

}
