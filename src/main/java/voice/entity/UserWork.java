/*
 * Turns one work record into fields: the "user" object becomes a Singer, "song" becomes a Song,
 * and the "comments" array becomes a list of Comment objects through parseComments. localRecord
 * and recordPath are never read from JSON, so they keep their defaults unless a caller sets them.
 * toString prints every field, including the nested singer, song and comments.
 */
package voice.entity;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserWork implements Serializable {

    public long workId;

    public long statusId;

    public boolean localRecord = false;

    public Singer singer;

    public String workPath;

    public String recordPath;

    public String workImage;

    public int score;

    public int listenNum;

    public int flowerNum;

    public int eggNum;

    public int collectionNum;

    public int commentNum;

    public int shareNum;

    public String addTime;

    public List<Comment> comments;

    public Song song;

    public String tencentId;

    public UserWork() {

    }

    /**
     * A null obj leaves every field at its default, including a null song and singer.
     */
    public UserWork(JSONObject obj) {
        if (obj != null) {
            try {
                workId = obj.optLong("workid");
                statusId = obj.optLong("statusid");
                // Nested objects come from optJSONObject, which gives null for a missing key, and
                // that null is what Singer and Song receive.
                singer = new Singer(obj.optJSONObject("user"));
                song = new Song(obj.optJSONObject("song"));
                String songName = ApiHelper
                        .decodeString(obj.optString("songname", ""));
                // The decoded "songname" replaces the song's own name only when it is at least two
                // characters long. An empty value or a single character such as "A" leaves
                // song.name as parsed from "song".
                if (songName != null && songName.length() > 1) {
                    song.name = songName;
                }
                workPath = ApiHelper.decodeString(obj.optString("workpath"));
                score = obj.optInt("score");
                // The counters use snake-case keys such as "listen_num", and a missing one gives
                // 0.
                listenNum = obj.optInt("listen_num");
                flowerNum = obj.optInt("flower_num");
                eggNum = obj.optInt("egg_num");
                collectionNum = obj.optInt("collection_num");
                commentNum = obj.optInt("comment_num");
                shareNum = obj.optInt("share_num");
                addTime = ApiHelper.decodeString(obj.optString("addtime"));
                workImage = ApiHelper.decodeString(obj.optString("image"));
                tencentId = ApiHelper.decodeString(obj.optString("TencentId"));
                // Comments are parsed last, so an exception in any earlier step is logged by the
                // catch below and skips them, leaving comments null.
                parseComments(obj);// 作品评论

            } catch (Exception e) {
                AppLog.error("KaraokeApp", "parser UserWork error...");
            }
        }
    }

    /**
     * comments is created only when the array has entries, so it stays null for a missing or empty
     * array. A failure midway is logged at debug level and keeps the comments added so far.
     */
    private void parseComments(JSONObject obj) {
        try {
            int len = 0;
            JSONArray jArray = obj.optJSONArray("comments");
            if (jArray != null) {
                len = jArray.length();
            }
            if (len > 0) {
                comments = new ArrayList<Comment>();
            }

            for (int i = 0; i < len; i++) {
                // A non-object element gives null, which Comment accepts and leaves at its
                // defaults.
                JSONObject subObj = jArray.optJSONObject(i);
                Comment comment = new Comment(subObj);
                comments.add(comment);
            }
        } catch (Exception e) {
            AppLog.debug("KaraokeApp", "parser Comments error...");
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserWork [workid=");
        builder.append(workId);
        builder.append(", statusid=");
        builder.append(statusId);
        builder.append(", islocalrecord=");
        builder.append(localRecord);
        builder.append(", workImage=");
        builder.append(workImage);
        builder.append(", singer=");
        builder.append(singer == null ? "null" : singer.toString());
        builder.append(", workpath=");
        builder.append(workPath);
        builder.append(", recordpath= ");
        builder.append(recordPath);
        builder.append(", score=");
        builder.append(score);
        builder.append(", listen_num=");
        builder.append(listenNum);
        builder.append(", flower_num=");
        builder.append(flowerNum);
        builder.append(", egg_num=");
        builder.append(eggNum);
        builder.append(", collection_num=");
        builder.append(collectionNum);
        builder.append(", comment_num=");
        builder.append(commentNum);
        builder.append(", share_num=");
        builder.append(shareNum);
        builder.append(", addtime=");
        builder.append(addTime);
        builder.append(", tencentid=");
        builder.append(tencentId);
        builder.append(", comments=");
        builder.append(comments);
        builder.append(", song=");
        builder.append(song == null ? "null" : song.toString());
        builder.append("]");
        return builder.toString();
    }

}
