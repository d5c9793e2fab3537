// Stand-in for the WeChat SDK's WXMusicObject: a piece of music shared by its page and stream URL.
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicDataUrl;
}
