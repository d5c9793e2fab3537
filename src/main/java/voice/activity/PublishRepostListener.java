/*
 * Request callback for a repost call made from SimplePublish: the response body is only logged
 * under the screen's tag, and API or IO failures are logged too, with nothing shown to the user.
 */
package voice.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import voice.global.AppLog;

final class PublishRepostListener implements RequestListener {
	final SimplePublish publish;

	PublishRepostListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onComplete(final String arg0) {
		AppLog.verbose(publish.logTag, "repost().onEonCompleterror-->" + arg0);

	}

	@Override
	public void onError(final WeiboException e1) {
		AppLog.logException(e1);

	}

	@Override
	public void onIOException(final IOException e1) {
		AppLog.logException(e1);

	}
}
