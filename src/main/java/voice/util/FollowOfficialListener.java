/*
 * Logs the result of the follow request sent by ToolUtil.followOfficialAccount under the SinaVoice
 * tag: the response body at verbose level, and Weibo or I/O failures at error level; nothing else
 * reacts to the outcome.
 */
package voice.util;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import voice.global.AppLog;

final class FollowOfficialListener
		implements RequestListener
{
	@Override
	public final void onComplete(String paramString)
	{
		AppLog.verbose("SinaVoice", "followOfficial()::onComplete-->" + paramString);
	}

	@Override
	public final void onError(WeiboException paramWeiboException)
	{
		AppLog.error("SinaVoice", "followOfficial()::onError-->" + paramWeiboException);
	}

	@Override
	public final void onIOException(IOException paramIOException)
	{
		AppLog.error("SinaVoice", "followOfficial()::onIOException-->" + paramIOException);
	}
}
