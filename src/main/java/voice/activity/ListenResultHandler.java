/*
 * Handler that, on message 20078, replaces the whole EntityCache contents with the ArrayList in
 * msg.obj and then has WorkListen2 update its favorite state.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.EntityCache;

/**
 * Stores a received list in the cache and refreshes the activity.
 */
final class ListenResultHandler extends Handler {
    final WorkListen2 activity;
    ListenResultHandler(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            // Any other code is ignored, and an obj that is not an ArrayList throws and is only
            // logged.
            switch (message.what) {
                case 20078:
                    EntityCache.getInstance().replaceAll((ArrayList) message.obj);
                    activity.updateFavoriteState();
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
