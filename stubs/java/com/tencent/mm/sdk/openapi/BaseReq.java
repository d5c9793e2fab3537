// Stand-in for the WeChat SDK's BaseReq: a request between WeChat and the app; getType() is its
// command (2 send a message to WeChat, 3 get a message from WeChat, 4 show a message from WeChat).
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	private final int type;
	public String transaction;

	BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
