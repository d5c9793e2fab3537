/*
 * Parses a page of works: the total count from "total", and one UserWork for each entry of the
 * "items" array, built in array order. Any exception is swallowed without logging.
 */
package voice.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PersonalMessage {

    public long attentionTotal;

    public ArrayList<UserWork> userWorks;

    public PersonalMessage(JSONObject obj) {
        try {
            if (obj != null) {
                attentionTotal = obj.optLong("total");
                JSONArray jArray = obj.optJSONArray("items");
                int len = 0;
                if (jArray != null) {
                    len = jArray.length();
                }
                // The list is only created when there is at least one item, so userWorks stays
                // null for a missing or empty array. Readers have to check for null, as toString
                // does.
                if (len > 0) {
                    userWorks = new ArrayList<UserWork>();
                }

                for (int i = 0; i < len; i++) {
                    // A non-object entry gives null here, which UserWork accepts and leaves at its
                    // defaults.
                    JSONObject subObj = jArray.optJSONObject(i);
                    UserWork ulobj = new UserWork(subObj);
                    userWorks.add(ulobj);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PersonalMessage [attentionTotal=");
        builder.append(attentionTotal);
        builder.append(", userworkList.size()=");
        builder.append(userWorks == null ? 0 : userWorks.size());
        return builder.toString();
    }

}
