/*
 * Tracks how many flowers a user has left today, stored as one JSON record per user in the
 * "flower" preferences file and keyed by the user id. getFlowerCount returns the stored number
 * only when its day equals today's yyyyMMdd value; otherwise it returns the daily default of 15,
 * so the count resets each new day. updateFlowerCount overwrites the record with a given count
 * stamped with today.
 */
package voice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import voice.global.AppLog;

public final class FlowerCounter {
    private Context context;
    private long userId;

    public FlowerCounter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * The formatted date parsed as a long gives an eight-digit year-month-day number that can be
     * compared with ==.
     */
    private static long getTodayDate() {
        Date today = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return Long.valueOf(df.format(today));
    }

    public final int getFlowerCount() {
        String temp = context.getSharedPreferences("flower", Context.MODE_PRIVATE).getString(
                String.valueOf(userId), "");
        AppLog.info("EchoTalk", "getFlowerCount temp:" + temp);
        if (!TextUtils.isEmpty(temp)) {
            FlowerCountRecord f = new FlowerCountRecord(this, temp);
            long today = getTodayDate();
            AppLog.info("EchoTalk", "getFlowerCount today:" + today
                    + ", f.day:" + f.day + ", f.flower_num:" + f.flowerNum);
            // A record from any earlier day, or an unparsable one whose day stayed 0, falls
            // through to the default.
            if (today == f.day) {
                return f.flowerNum;
            }

        }

        return 15;
    }

    public final void updateFlowerCount(int cnt) {
        // 更新数据，日期置为当天
        FlowerCountRecord f = new FlowerCountRecord(this, userId, cnt + 1,
                getTodayDate());
        AppLog.info("EchoTalk", "updateFlower f: " + f.toString());
        // cnt + 1 followed by this decrement stores cnt itself: cnt 3 builds 4 and writes 3, while
        // cnt -1 ends at -1 and skips the write.
        f.flowerNum--;

        if (f.flowerNum < 0) {
            // 容错
        } else {
            f = new FlowerCountRecord(this, f.workId, f.flowerNum,
                    getTodayDate());
            AppLog.info("EchoTalk", "addFlower f: " + f.toString());

            // workId carries the userId passed above, so the key matches the one getFlowerCount
            // reads; commit() writes synchronously.
            SharedPreferences.Editor et = context.getSharedPreferences("flower", Context.MODE_PRIVATE).edit();
            et.putString(String.valueOf(f.workId), f.toJson());
            et.commit();
        }

    }

}
