// Stand-in for the WeChat SDK's obfuscated class j: the request that sends a message to WeChat;
// a is its transaction, b the message, c_3 the scene (0 a chat, 1 the moments timeline).
package com.tencent.mm.sdk.openapi;

public class j {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
