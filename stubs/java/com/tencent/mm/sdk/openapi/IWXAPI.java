// Stand-in for the WeChat SDK's IWXAPI: the WeChat API object (see WXApi); it also reads WeChat's
// request or answer out of an intent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** Is WeChat installed? */
	boolean isWXAppInstalled();

	/** Does the installed WeChat support the API? */
	boolean isWXAppSupportAPI();

	/** The API level of the installed WeChat, 0 when none. */
	int getWXAppSupportAPI();

	/** Registers the app id with WeChat. */
	boolean registerApp(String appId);

	/** Sends a request (a SendMessageToWX.Req) to WeChat. */
	boolean sendReq(BaseReq req);

	/** False when the intent carries nothing from WeChat. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
