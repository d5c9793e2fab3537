/*
 * Handler that turns message codes into UI updates on the WorkListen2 it holds; each case calls
 * one activity method or changes one view. Any exception from a case, including a failed cast of
 * msg.obj, is caught and logged, so one bad message does not stop later ones.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import voice.global.AppLog;
import voice.global.AppStatus;

/**
 * UI message handler of {@link WorkListen2}.
 */
final class ListenHandler extends Handler {
    final WorkListen2 activity;
    ListenHandler(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // A code with no case here is ignored.
            switch (msg.what) {
                case 1002:
                    // The head photo is loaded only when a singer exists and its headphoto is
                    // non-empty.
                    if (activity.singer != null && !TextUtils.isEmpty(activity.singer.headphoto)) {
                        activity.loadHeadPhoto(activity.singer.headphoto);
                    }
                    break;
                case 1003:
                    WorkListen2.setBitmaps(activity);
                    break;

                case 1004:
                    activity.changePhotos();
                    break;

                case 1007:
                    activity.refreshWorkParams();
                    break;

                case 1008:
                    // The lyric view is moved to the activity's curTime and then redrawn.
                    activity.lyricView.updatePosition(activity.curTime);
                    activity.lyricView.invalidate();
                    break;

                case 1009:
                    activity.updateFavoriteState();
                    break;

                case 1014:
                    // msg.obj must be an Integer. The button background depends on whether
                    // playMode is zero, and only the value 1 also shows a message.
                    if (AppStatus.playMode == 0) {
                        activity.modeButton.setBackgroundResource(2130837548);
                        if (((Integer) msg.obj).intValue() == 1) {
                            WorkListen2.showToastRes(activity, 2131296566);
                        }
                    } else {
                        activity.modeButton.setBackgroundResource(2130837549);
                        if (((Integer) msg.obj).intValue() == 1) {
                            WorkListen2.showToastRes(activity, 2131296565);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
