// Stand-in for the WeChat SDK's obfuscated interface e (IWXAPI's role, see WXApi).
package com.tencent.mm.sdk.openapi;

public interface e {
	/** Is WeChat installed? */
	boolean a();

	/** Does the installed WeChat support the API? */
	boolean b();

	/** The API level of the installed WeChat, 0 when none. */
	int c();

	/** Registers the app id with WeChat. */
	boolean a(String appId);

	/** Sends a message to WeChat. */
	boolean a(j req);
}
