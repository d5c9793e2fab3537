// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request of the app; errCode 0 is
// success, -2 cancelled by the user, -4 refused.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
}
