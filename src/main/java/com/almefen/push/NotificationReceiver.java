/*
 * Turns a broadcast carrying the app's notice action into an empty Handler message with what
 * 80000. Other actions are ignored. NotificationService sends this action after it fetches new
 * notices.
 */
package com.almefen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 接收通知
 *
 */
public class NotificationReceiver extends BroadcastReceiver {

    /** Handler */
    private Handler handler;

    public NotificationReceiver(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if ("com.zalveren.sinavoice.notice.notificationReceiver".equals(action)) {
            handler.sendMessage(handler.obtainMessage(80000));
        }
    }

}
