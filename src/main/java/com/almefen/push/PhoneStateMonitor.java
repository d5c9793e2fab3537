package com.almefen.push;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import voice.global.AppLog;

/**
 * Data connection listener of NotificationService: when the mobile data connection comes back
 * after being down, the service checks for notices at once instead of waiting for the next alarm.
 */
final class PhoneStateMonitor extends PhoneStateListener {
	private final NotificationService service;
	/** The state last seen; -1 before the first report (the one that listen() gives at once). */
	private int lastState = -1;

	PhoneStateMonitor(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		AppLog.info("NotificationService", "data connection state: " + state);
		if (lastState == TelephonyManager.DATA_DISCONNECTED && state == TelephonyManager.DATA_CONNECTED) {
			service.startService(new Intent(service, NotificationService.class));
		}
		lastState = state;
	}
}
