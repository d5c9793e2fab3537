/*
 * Request listener whose onComplete parses a comment count from the response text and posts it as
 * message 1006 to the activity's handler; both error callbacks only log the exception.
 */
package voice.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import voice.global.AppLog;

/**
 * Receives the Sina comment count and posts it to the activity's handler.
 */
final class SinaCountRequestListener implements RequestListener {
    final WorkListen2 activity;
    SinaCountRequestListener(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void onComplete(String response) {
        AppLog.error(activity.logTag, "sinaAPI:getCount::result " + response);
        // Parsing runs on whichever thread calls onComplete; only the posted message is handled on
        // the handler's own thread.
        int commentCount = WorkListen2.parseCommentCount(response);
        activity.handler.sendMessage(activity.handler.obtainMessage(1006, Integer.valueOf(commentCount)));
    }

    @Override
    public final void onError(WeiboException e) {
        AppLog.logException(e);
    }

    @Override
    public final void onIOException(IOException e) {
        AppLog.logException(e);
    }
}
