// Stand-in for the WeChat SDK's IWXAPI: reads WeChat's request or answer out of an intent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** False when the intent carries nothing from WeChat. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
