// Stand-in for the Umeng feedback SDK's UMFeedbackService: there is no feedback screen; opening it
// is only written to the log.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	private static boolean goBackButtonVisible;

	public static void setGoBackButtonVisible() {
		goBackButtonVisible = true;
	}

	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "feedback screen requested (not available), back button "
				+ (goBackButtonVisible ? "visible" : "hidden"));
	}
}
