/*
 * Builds a comment on a work from a JSON object and formats its ids, content and time for logging.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Comment on a work. Missing numeric keys give 0, and the author comes from "user" through
 * Singer.
 */
public final class Comment implements Serializable {

    public long commentId;

    public long weiboCommentId;

    public String content;

    public long workId;

    public Singer user;

    public int replyNum;

    public String time;

    public Comment() {

    }

    public Comment(JSONObject obj) {
        if (obj != null) {
            try {
                commentId = obj.optLong("commentid");
                // The author is read from the nested "user" object. optJSONObject gives null when
                // that key is missing or not an object, and that null is what Singer receives.
                user = new Singer(obj.optJSONObject("user"));
                // Read with optLong, so values beyond int range come through as given.
                workId = obj.optLong("workid");
                content = ApiHelper.decodeString(obj.optString("content"));
                replyNum = obj.optInt("replynum");
                weiboCommentId = obj.optLong("weibocommentid");
                // The time is stored exactly as sent, whereas content is passed through
                // decodeString.
                time = obj.optString("time");
            } catch (Exception e) {
                // On an exception the trace is printed, and fields not yet assigned keep their
                // defaults.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Comment [ id=");
        builder.append(commentId);
        builder.append(", weibocommentid=");
        builder.append(weiboCommentId);
        builder.append(", workid=");
        builder.append(workId);
        builder.append(", content=");
        builder.append(content);
        builder.append(", time=");
        builder.append(time);
        builder.append("]");
        return builder.toString();
    }

}
