// Stand-in for the WeChat SDK's obfuscated factory n (WXAPIFactory's role): makes the API object
// in its obfuscated form e (see WXApi).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	public static e a(Context context, String appId, boolean checkSignature) {
		return new WXApi(context);
	}
}
