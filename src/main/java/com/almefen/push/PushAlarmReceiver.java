package com.almefen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAlarmReceiver extends BroadcastReceiver {
	private Intent serviceIntent = new Intent("com.zalveren.sinavoice.push.notificationService");

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("PushAlarmReceiver","PushAlarmReceiver onReceive~");
		// The service is started by action, within this package (an action alone no longer names a
		// service). Each broadcast runs NotificationService.onStartCommand once more.
		context.startService(serviceIntent.setPackage(context.getPackageName()));
	}
}
