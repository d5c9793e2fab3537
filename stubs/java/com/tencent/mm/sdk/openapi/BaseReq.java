// Stand-in for the WeChat SDK's BaseReq: a request that WeChat hands to the app; getType() is its
// command (3 get a message from WeChat, 4 show a message from WeChat).
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	private final int type;

	BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
