// Stand-in for the Umeng analytics SDK's MobclickAgent: nothing is sent anywhere; events and
// screen visits are only written to the log. Online config parameters come from the settings
// stub.umeng.<key> (System properties, e.g. stub.umeng.Qihoo), empty when absent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + ": " + label);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> values) {
		Log.d(TAG, "event " + eventId + ": " + values);
	}

	public static void onResume(Context context) {
		Log.v(TAG, "resume " + (context == null ? null : context.getClass().getName()));
	}

	public static void onPause(Context context) {
		Log.v(TAG, "pause " + (context == null ? null : context.getClass().getName()));
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("stub.umeng." + key, "");
	}
}
