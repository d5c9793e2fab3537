package com.almefen.audio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.qihoo360.mobilesafe.apk.ApkInfo;
import com.qihoo360.mobilesafe.apk.ApkManager;

import java.util.List;

import voice.global.AppLog;

/**
 * Link to the 360 Mobile Safe app, used by the "clean up" tiles (More, the player, WorkHome).
 * status: 0 when the app is installed (clearProcess cleans at once), 1 when it is not (the
 * callers offer its download through queryDownloadUrl). bind refreshes the status.
 */
public final class QihooManager {
	private static final String TAG = "QihooManager";
	private static final String MOBILE_SAFE = "com.qihoo360.mobilesafe";
	private static QihooManager instance;

	public int status = 1;
	private Context context;

	public static synchronized QihooManager getInstance() {
		if (instance == null)
			instance = new QihooManager();
		return instance;
	}

	public void bind(Context ctx) {
		context = ctx.getApplicationContext();
		try {
			context.getPackageManager().getPackageInfo(MOBILE_SAFE, 0);
			status = 0;
		} catch (PackageManager.NameNotFoundException e) {
			status = 1;
		}
	}

	public void unbind(Context ctx) {
		context = null;
	}

	/**
	 * Ends the background processes of other apps; returns what was done, or null when unbound.
	 */
	public String clearProcess() {
		if (context == null)
			return null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
		int count = 0;
		if (procs != null)
			for (ActivityManager.RunningAppProcessInfo p : procs) {
				if (p.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
						|| p.pkgList == null)
					continue;
				for (String pkg : p.pkgList)
					if (!pkg.equals(context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
						count++;
					}
			}
		return "Cleaned up " + count + " background apps";
	}

	/**
	 * Looks up the download address of 360 Mobile Safe on a thread; sends it as what 0 (obj the
	 * URL String) to handler. Nothing is sent when the lookup fails.
	 */
	public void queryDownloadUrl(final Context ctx, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ApkInfo info = ApkManager.getInstance(ctx.getApplicationContext())
							.fetchApkInfo(ctx.getPackageName());
					if (info != null)
						handler.obtainMessage(0, info.getDownloadUrl()).sendToTarget();
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		}).start();
	}
}
