// Stand-in for the WeChat SDK's WXMediaMessage: a message sent to WeChat.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** The kinds of content a message carries. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
