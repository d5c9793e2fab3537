// Stand-in for the Weibo Android SDK's WeiboException: the checked error of a Weibo call.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message, Throwable cause) {
		super(message, cause);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
