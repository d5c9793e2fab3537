/*
 * Holds the ActivityManager obtained from the given context; the class defines no other behavior.
 */
package com.almefen.push;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 任务监控
 *
 */
public final class TaskMonitor {

    private ActivityManager activityManager = null;

    public TaskMonitor(final Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

}
