/*
 * Request callback for the status update call made from SimplePublish: the response body is logged
 * at verbose level, failures produce warnings under the screen's tag, and the IO exception itself
 * is also logged. Nothing reaches the user from here.
 */
package voice.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import voice.global.AppLog;

final class PublishUpdateListener implements RequestListener {
	final SimplePublish publish;

	PublishUpdateListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onComplete(final String arg0) {
		AppLog.verbose(publish.logTag, "update().onEonCompleterror-->" + arg0);

	}

	@Override
	public void onError(final WeiboException arg0) {
		AppLog.warn(publish.logTag, "update().IOException.");
		AppLog.warn(publish.logTag, "update().onError.");

	}

	@Override
	public void onIOException(final IOException arg0) {
		AppLog.warn(publish.logTag, "update().IOException.");
		AppLog.logException(arg0);
	}
}
