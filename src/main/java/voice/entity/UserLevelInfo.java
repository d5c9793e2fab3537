/*
 * Reads a user's level, score, level thresholds and activity counts from one JSON object; a null
 * obj leaves every field at its default.
 */
package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

public final class UserLevelInfo implements Serializable {

    public int level;

    public int score;

    public int curLevelScore;

    public int nextLevelScore;

    public int workNum;

    public int listenNum;

    public int flowerNum;

    public int eggNum;

    public double beat;

    public UserLevelInfo(JSONObject obj) {
        if (obj != null) {
            try {
                level = obj.optInt("level");
                score = obj.optInt("score");
                curLevelScore = obj.optInt("curlevelscore");
                nextLevelScore = obj.optInt("nextlevelscore");
                workNum = obj.optInt("worknum");
                listenNum = obj.optInt("listennum");
                flowerNum = obj.optInt("flowernum");
                eggNum = obj.optInt("eggnum");
                // optDouble yields NaN, not 0, when "beat" is missing or not a number, unlike the
                // optInt fields above, which fall back to 0.
                beat = obj.optDouble("beat");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
