/*
 * On each start command, this service either reminds an absent user or pulls new push notices, but
 * only between 9:00 and 21:00 and outside the 13:00 hour. It reads userid and lastMsgId from
 * "push_preferences", and does nothing further without a network. On the first run it records
 * entryTime. If more than three days have passed since entryTime, it resets entryTime and shows
 * one of five random reminder texts instead of fetching. Otherwise a worker thread fetches notices
 * through PushMessageCache, advances and stores lastMsgId, shows the last notice, and broadcasts
 * the action that NotificationReceiver turns into message 80000.
 */
package com.almefen.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import voice.entity.Notice;
import voice.global.AppLog;
import voice.util.NetworkBroadcastReceiver;
import voice.util.NetworkUtil;

public class NotificationService extends Service {
    private final String logTag = "NotificationService";

    /**
     * Opened lazily in onStartCommand and shared with the fetch thread, which writes lastMsgId
     * through it.
     */
    SharedPreferences preferences;

    private PhoneStateMonitor phoneStateMonitor;
    private TelephonyManager telephonyManager;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Its action is the one NotificationReceiver matches.
     */
    private Intent receiverIntent = new Intent("com.zalveren.sinavoice.notice.notificationReceiver");
    private String deviceId;

    /**
     * Replaced by each fetch thread; it is null when the request returned no response.
     */
    ArrayList<Notice> noticeList = new ArrayList<Notice>();
    private TaskMonitor taskMonitor = null;
    private boolean started = false;
    private boolean soundEnabled = false;
    private boolean vibrateEnabled = false;
    /**
     * Reloaded from preferences on each start command, defaulting to 0 when unset.
     */
    private long userId = 0;
    private int lastMsgId = 0;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        AppLog.info(logTag,"NotificationService onCreate~");

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateMonitor = new PhoneStateMonitor(this);
        // This listener stays registered until onDestroy passes LISTEN_NONE.
        telephonyManager.listen(phoneStateMonitor, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        deviceId = telephonyManager.getDeviceId();
        // A null, blank or all-zero ID such as "000000000000000" is replaced by a placeholder with
        // a timestamp appended.
        if (deviceId == null || "".equals(deviceId.trim()) || deviceId.matches("0+")) {
            deviceId = "EMULATOR_DEVICE_ID" + System.currentTimeMillis();
        }

        connectivityReceiver = new NetworkBroadcastReceiver(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(connectivityReceiver, intentFilter);

        taskMonitor = new TaskMonitor(this);
    }

    @Override
    public void onDestroy() {
        AppLog.info(logTag,"NotificationService onDestroy~");

        telephonyManager.listen(this.phoneStateMonitor, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.info(logTag,"NotificationService onStartCommand~");

        // ------------应用时间段控制--------------------------------
        Calendar calendar = Calendar.getInstance();
        Date currentTime = new Date();
        calendar.setTime(currentTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 9 through 20 pass except 13; for example, 13:30 and 21:05 are both skipped.
        boolean isTimeAvailable = hour >= 9 && hour < 21 && hour != 13;

        if (isTimeAvailable) {
            // 获取用户配置数据
            try {
                if (preferences == null) {
                    preferences = getSharedPreferences("push_preferences", MODE_PRIVATE);
                }
                userId = preferences.getLong("userid", 0);
                lastMsgId = preferences.getInt("lastMsgId", 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AppLog.info(logTag,AppLog.formatArgs("userid: $1s, isSoundEnabled: $2s, isVibrateEnabled: $3s, lastMsgId: $4s.",
                    new String[] {String.valueOf(userId), String.valueOf(soundEnabled), String.valueOf(vibrateEnabled), String.valueOf(lastMsgId)}));

            // Ensures preferences exists even if the lookup inside the try threw.
            if (preferences == null) {
                preferences = getSharedPreferences("push_preferences", MODE_PRIVATE);
            }

            boolean isNeedFetchNotice = true;

            //-------------1,网络连接是否正常-------------------------------
            boolean NetWorkConnected = NetworkUtil.isNetworkAvailable(this);
            AppLog.info(logTag,"NetWorkConnected: " + NetWorkConnected);
            if (!NetWorkConnected) {
                isNeedFetchNotice = false;
            } else {
                long now = System.currentTimeMillis();
                long oldTime = preferences.getLong("entryTime", 0); // 用户上次登记的进入时间
                AppLog.info(logTag,"now, oldTime: " + now + ", " + oldTime);
                // 0 means no entry time has been stored yet, so the current time is recorded and
                // the fetch goes ahead.
                if (oldTime == 0) {
                    // 如果用户第一次运行应用程序，登记用户的第一次的运行时间
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("entryTime", now);
                    editor.commit();

                } else { //最近一次登陆距现在超过3天，提示用户登陆
                    // 259,200,000 ms, which fits in an int.
                    long periodThreeDays = 3 * 24 * 60 * 60 * 1000;

                    // An entry time four days old triggers the reminder and skips the fetch; one
                    // two days old falls through to the fetch. Because entryTime is rewritten
                    // here, this method sends at most one reminder per three days.
                    if (now - oldTime > periodThreeDays) {
                        // 修改上次运行应用的时间
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("entryTime", now);
                        editor.commit();

                        // The remainder ranges from -4 to 4, and abs maps it into 0 to 4, so every
                        // case can be chosen.
                        int flag = Math.abs(new Random().nextInt() % 5);
                        String setText = "";
                        switch (flag) {
                            case 0:
                                setText = "几天不见，榜单又有更新喽，快来看看有什么好歌吧";
                                break;
                            case 1:
                                setText = "这么多天不来好声音，伦家都感觉不会再爱了~";
                                break;
                            case 2:
                                setText = "“你伤害了我，却一笑而过，你肿么可以许久不来看我。。。”讨厌~";
                                break;
                            case 3:
                                setText = "几天没见，好声音好想你哇~~快来看看吧~";
                                break;
                            case 4:
                            default:
                                setText = "好声音重磅打造，海量新歌上线，快来欢唱吧~";
                                break;
                        }
                        NotificationSender notificationSender = new NotificationSender(this);
                        // The reminder text becomes the notification title, with an empty body.
                        notificationSender.showNotification(soundEnabled, vibrateEnabled, setText, "");

                        isNeedFetchNotice = false;
                    }
                }
            }


            if (isNeedFetchNotice) {
                // onStartCommand runs on the main thread, where no request may be made.
                new Thread("notice_fetch") {
                    @Override
                    public void run() {
                        //---------------2,获取推送信息----------------------------------
                        PushMessageCache pushMessageCache = new PushMessageCache();
                        // Asks for notices after lastMsgId; it returns null when the server gave
                        // no response, and the check below skips that case.
                        noticeList = pushMessageCache.fetchMessagesFromServer(String.valueOf(userId), lastMsgId);
                        AppLog.info(logTag,"lastMsgId: " + lastMsgId + ", noticelist: " + AppLog.joinModels(noticeList));

                        // 取出消息列表中的最后一条消息提示用户
                        if (noticeList != null && !noticeList.isEmpty()) {
                            // 修改lastMsgId
                            lastMsgId += noticeList.size();
                            // lastMsgId grows by the number of notices received, for example 5
                            // plus 3 gives 8, and is saved so the next start asks from there.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("lastMsgId", lastMsgId);
                            editor.commit();

                            // Only the last notice in the list is shown, and only if it has
                            // content.
                            Notice tmpNotice = noticeList.get(noticeList.size() - 1);
                            if (tmpNotice != null && !TextUtils.isEmpty(tmpNotice.content)) {
                                NotificationSender notificationSender = new NotificationSender(NotificationService.this);
                                notificationSender.showNotification(soundEnabled, vibrateEnabled, tmpNotice.content, "");
                            }
                            // The badges redraw (80000) with the unread counts.
                            sendBroadcast(receiverIntent);
                        }
                    }
                }.start();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

}
