// Stand-in for the WeChat SDK's SendMessageToWX: its Req is the request that sends a message to
// WeChat; transaction (in BaseReq) names it, message is the message, scene where it goes (0 a
// chat, 1 the moments timeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;

		public Req() {
			super(2);
		}
	}
}
