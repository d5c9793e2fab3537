// Stand-in for the Qihoo 360 union (app promotion) SDK's UnionManager: there is no promotion
// service; the app list is not shown, opening it is only written to the log.
package com.qihoo360.union.sdk;

import android.content.Context;
import android.util.Log;

public class UnionManager {
	private static UnionManager instance;
	private final Context context;

	private UnionManager(Context context) {
		this.context = context;
	}

	public static synchronized UnionManager getInstance(Context context) {
		if (instance == null)
			instance = new UnionManager(context.getApplicationContext());
		return instance;
	}

	public static void startAppList() {
		Log.i("UnionManager", "app list requested (no promotion service) for "
				+ (instance == null ? null : instance.context.getPackageName()));
	}
}
