/*
 * Builds a comment together with the commenting user and the commented work from one JSON object,
 * or from a type, content and time given directly.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

public final class WorkComment implements Serializable {

    public long commentId;

    public long weiboCommentId;

    public Singer user;

    public UserWork work;

    public String content;

    public String time;

    /**
     * Only the three-argument constructor sets type; the JSON constructor leaves it at 0.
     */
    public int type;

    public WorkComment() {
        super();
    }

    public WorkComment(int type, String content, String time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public WorkComment(JSONObject obj) {
        if (obj != null) {
            try {
                // When "work" is missing, UserWork is still built from null, so work holds default
                // fields rather than being null.
                work = new UserWork(obj.optJSONObject("work"));
                user = new Singer(obj.optJSONObject("user"));
                commentId = obj.optLong("commentid");
                weiboCommentId = obj.optLong("weibocommentid");
                content = ApiHelper.decodeString(obj.optString("content"));
                // Unlike Comment, time here goes through decodeString.
                time = ApiHelper.decodeString(obj.optString("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Comment [ commentid=");
        builder.append(commentId);
        builder.append(", weibocommentid=");
        builder.append(weiboCommentId);
        builder.append(", content=");
        builder.append(content);
        builder.append(", time=");
        builder.append(time);
        builder.append("]");
        return builder.toString();
    }

}
