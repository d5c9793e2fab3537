/*
 * Maps a singer record between JSON and fields. The constructor reads "singerid", "name", "pinyin"
 * and "tag", and toJson writes the same four keys back.
 */
package voice.entity;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Artist implements Serializable {

    public long artistId;

    public String name;

    public String pinyin;

    public String tag;

    public Artist(JSONObject obj) {
        if (obj != null) {
            try {
                artistId = obj.optLong("singerid");
                name = ApiHelper.decodeString(obj.optString("name"));
                // Pinyin is the one text field taken without decodeString, matching toJson, which
                // also writes it without encodeString.
                pinyin = obj.optString("pinyin");
                tag = ApiHelper.decodeString(obj.optString("tag"));
            } catch (Exception e) {
                AppLog.error("KaraokeApp", "parser Artist error...");
            }
        }
    }

    /**
     * Name and tag go through ApiHelper.encodeString, while the id and pinyin go in as stored. If
     * put throws, the stack trace is printed and the object is returned with whatever keys were
     * added before.
     */
    public final JSONObject toJson() {
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("singerid", artistId);
            jobject.put("name", ApiHelper.encodeString(name));
            jobject.put("pinyin", pinyin);
            jobject.put("tag", ApiHelper.encodeString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobject;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Artist [artistid=");
        builder.append(artistId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", pinyin=");
        builder.append(pinyin);
        builder.append(", tag=");
        builder.append(tag);
        builder.append("]");
        return builder.toString();
    }

}
