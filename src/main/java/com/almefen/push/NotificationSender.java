/*
 * Builds and posts a status-bar notification that opens the Tab activity when tapped. Lights are
 * always on, and sound and vibration are added by the two flags. Every call posts with id 9, so a
 * new notification replaces the previous one instead of stacking.
 */
package com.almefen.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import voice.activity.Tab;

/**
 * 客户端通知形式
 *
 */
public final class NotificationSender {

    private Context context;
    private NotificationManager notificationManager;

    public NotificationSender(final Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void showNotification(final boolean isSoundEnabled, final boolean isVibrateEnabled,
                                       final String title, final String tickerText) {
        Notification notification = new Notification();

        //-------1,设置notification图标-----------------------------------------------
        notification.icon = 2130837848;

        //-------2,设置提示形式-------------------------------------------------------
        notification.defaults = Notification.DEFAULT_LIGHTS;
        // defaults is a bitmask, so each enabled option is ORed onto DEFAULT_LIGHTS.
        if (isSoundEnabled) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrateEnabled) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        //-------3,设置标记---------------------------------------------------------
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//消息被点击后消失

        //-------4,设置通知时间-------------------------------------------------------
        notification.when = System.currentTimeMillis();

        //-------5,设置状态信息-------------------------------------------------------
        notification.tickerText = tickerText;

        // 设置intent，用户点击这个notification后打开主界面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit class combined with MAIN/LAUNCHER opens the app's main screen.
        intent.setClass(context, Tab.class);

        // 设置标记，如果要启动的Activity实例已经在当前任务栈顶了，系统不会创建新的实例了
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates it in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // title is the first line and tickerText the body; NotificationService passes the message
        // as title and "" as tickerText.
        notification.setLatestEventInfo(context, title, tickerText, pendingIntent);

        // 发送通知
        notificationManager.notify(9, notification);
    }

}
