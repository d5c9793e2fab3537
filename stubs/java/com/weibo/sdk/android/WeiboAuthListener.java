// Stand-in for the Weibo Android SDK's WeiboAuthListener: receives the outcome of a sign-in.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	/** values holds "uid", "access_token" and "expires_in" (seconds from now), all strings. */
	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);
}
