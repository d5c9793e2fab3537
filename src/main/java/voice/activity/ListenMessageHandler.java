/*
 * Handler that receives result codes from the network tasks and callbacks of WorkListen2 and
 * applies them to that activity's fields and views. Success codes update counts, follow and
 * favorite state, photos and lyrics. Any code without a case reaches the default branch, which
 * re-enables the favorite button and clears requesting. Several cases clear requesting, the flag
 * the flower and follow handlers set before starting a task, so these messages are what let the
 * next request go out. Exceptions from any case, such as a wrong msg.obj type, are caught and
 * logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.audio.NewMessageManager;
import com.almefen.net.ApiHelper;

import java.util.List;

import voice.entity.RelationInfo;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.util.FlowerCounter;
import voice.util.NetworkUtil;
import voice.util.ToastUtil;

/**
 * Handles the results of the network tasks started by {@link WorkListen2}.
 */
final class ListenMessageHandler extends Handler {
    final WorkListen2 activity;
    ListenMessageHandler(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                // -10000 is also sent by this handler itself in case 20027, so a finished login
                // runs startWorkTasks again.
                case -10000:
                    WorkListen2.startWorkTasks(activity);
                    break;

                case 20:
                    WorkListen2.showToastRes(activity, 2131296320);
                    WorkListen2.clearLoginStarted(activity);
                    break;

                case 1005:
                    WorkListen2.sendShareCount(activity);
                    break;

                case 1006: // Sina comment count
                    AppLog.verbose(activity.logTag, "GET_SINA_COMMENT_COUNT");
                    int commentCount = (Integer) msg.obj;
                    // The count replaces commentNum only when it is positive and larger; 5 over a
                    // stored 3 shows 5, while 2 leaves 3 as it is.
                    if (commentCount > 0 && commentCount > activity.work.commentNum) {
                        activity.work.commentNum = commentCount;
                        activity.commentCountView.setVisibility(View.VISIBLE);
                        activity.commentCountView.setText(String.valueOf(activity.work.commentNum));
                    }
                    break;

                case 20005:
                    WorkListen2.setFansCount(activity, ((RelationInfo) msg.obj).fansNum);
                    break;

                case 20007:
                    activity.requesting = false;
                    NewMessageManager.notifyIfPending(activity);
                    // The follow state comes from msg.obj, which must be an Integer.
                    WorkListen2.setFollowState(activity, (Integer) msg.obj);
                    break;

                case 20008:
                    WorkListen2.updateWorkInfo(activity, (UserWork) msg.obj);
                    break;

                case 20027:
                    // The account is reloaded before the -10000 message is queued, so
                    // startWorkTasks runs after the new account is loaded.
                    activity.initAccount();
                    activity.dataHandler.sendEmptyMessage(-10000);
                    WorkListen2.clearLoginStarted(activity);
                    break;

                case 20030:
                    // 20030 has its own empty case so it is ignored instead of reaching the
                    // default error branch.
                    break;

                case 20032:
                    activity.requesting = false;
                    // A sent flower moves one count from flowerTotal to the work's flowerNum;
                    // totals of 10 and 4 become 9 and 5, and 5 is shown.
                    activity.flowerTotal--;
                    activity.work.flowerNum++;
                    activity.flowerCountView.setText(String.valueOf(activity.work.flowerNum));
                    activity.flowerCountView.setVisibility(View.VISIBLE);
                    break;

                case 20039:
                    // The total taken from msg.obj is also what enables the flower icon.
                    activity.flowerTotal = ((Integer) msg.obj).intValue();
                    activity.flowerIcon.setEnabled(true);
                    break;

                case 20042:
                    activity.requesting = false;
                    // A successful follow adds one to the stored fansCount and sets follow state
                    // 2.
                    WorkListen2.setFansCount(activity, activity.fansCount + 1);
                    WorkListen2.setFollowState(activity, 2);
                    break;

                case 20049:
                    WorkListen2.loadLyric(activity, (String) msg.obj);
                    break;

                case 20076:
                    activity.favoriteButton.setEnabled(true);
                    // A result of 0 leaves the work not collected. Any other value marks it
                    // collected and changes the button background.
                    if (((Integer) msg.obj).intValue() == 0) {
                        activity.isFavorite = false;
                        WorkListen2.showToastRes(activity, 2131296569);
                    } else {
                        activity.favoriteButton.setBackgroundResource(2130837545);
                        activity.isFavorite = true;
                        WorkListen2.showToastRes(activity, 2131296568);
                    }
                    break;

                case 20077:
                    activity.isFavorite = false;
                    activity.favoriteButton.setEnabled(true);
                    break;

                case 20096:
                    List list = (List) msg.obj;
                    // A null or empty list falls back to loadPhotos with false instead of calling
                    // setPhotoList.
                    if (list != null && !list.isEmpty()) {
                        WorkListen2.setPhotoList(activity, (List) msg.obj);
                    } else {
                        WorkListen2.loadPhotos(activity, false);
                    }
                    break;

                case 20100:
                    WorkListen2.setPhotoList(activity, (List) msg.obj);
                    break;

                case 30002: // flower limit exceeded
                    AppLog.verbose(activity.logTag, "SEND_FLOWER_OVERSTEP_CODE. ");
                    activity.requesting = false;
                    // When the flower limit is reached, the remaining count is forced to 0 and
                    // stored through the user's FlowerCounter, created here if still missing.
                    activity.remainFlowerNum = 0;
                    if (activity.flowerCounter == null) {
                        activity.flowerCounter = new FlowerCounter(activity, activity.userAccount.userId);
                    }
                    activity.flowerCounter.updateFlowerCount(activity.remainFlowerNum);
                    ToastUtil.showErrorToast(activity, 30002);
                    break;

                default:
                    activity.favoriteButton.setEnabled(true);
                    activity.requesting = false;
                    AppLog.verbose(activity.logTag, "ErrorCode:::" + msg.what);
                    // Error 500 is never looked up. Other codes are looked up and logged when the
                    // network is available, or once while it is not: the first offline error
                    // raises errorCount from 0 to 1, after which offline errors are skipped.
                    if (msg.what != 500 && (NetworkUtil.isNetworkAvailable(activity) || activity.errorCount <= 0)) {
                        if (!NetworkUtil.isNetworkAvailable(activity) && activity.errorCount <= 0) {
                            activity.errorCount++;
                        }
                        String errorMessage = ApiHelper.getErrorMessage(activity, msg.what);
                        AppLog.error(activity.logTag, "Error message:" + errorMessage);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
