/*
 * Receives results for UserSpace and applies them by code: follow counts, relation, level and
 * space counts, recent photos, and follow or unfollow outcomes; unlisted codes become error
 * toasts. Every message first sets refreshPending, which reopens the follow button.
 */
package voice.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.RelationInfo;
import voice.entity.UserLevelInfo;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class UserSpaceHandler extends Handler {
	final UserSpace space;

	UserSpaceHandler(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			final int nCommand = msg.what;
			AppLog.verbose(space.logTag, "nCommand-->" + nCommand);
			space.refreshPending = true;
			switch (nCommand) {
			case 20005:
				space.showFollowCounts((RelationInfo) msg.obj);
				break;
			case 20007:
				space.setRelation((Integer) msg.obj);
				break;
			case 20035:
				space.showSpaceCounts((UserLevelInfo) msg.obj);
				space.levelInfo = (UserLevelInfo) msg.obj;
				break;
			case 20036:
				break;
			case 20042:
				// Codes 20042 and 20044 set relation 2 and 1 and mark the activity's result
				// RESULT_OK, so the caller receives RESULT_OK when UserSpace finishes.
				space.setRelation(2);
				space.setResult(Activity.RESULT_OK);
				break;
			case 20044:
				space.setRelation(1);
				space.setResult(Activity.RESULT_OK);
				break;
			case 20100:
				space.showRecentPhotos((ArrayList) msg.obj);
				break;
			default:
				ToastUtil.showErrorToast(space.currentActivity, nCommand);
				break;
			}

		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
