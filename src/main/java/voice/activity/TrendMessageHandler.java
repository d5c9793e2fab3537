/*
 * Handles work-list results for the works tab of a MySpace screen. Every message, whether success
 * or failure, first sets workLoaded, clears the loading state, hides a visible empty view and
 * stops both the refresh and load-more spinners, so the list does not stay in a loading state.
 * Only then is the result shown, appended or turned into an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.audio.NewMessageManager;
import voice.entity.PersonalMessage;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class TrendMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		TrendMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			try {
				final int nCommand = msg.what;
				AppLog.verbose(owner.logTag, "Trend.nCommand-->>" + nCommand);
				// This is set for every code, so a failed request still counts as loaded.
				owner.workLoaded = true;
				MySpace.clearWorkLoading(owner);

				if (owner.workEmptyView.getVisibility() == View.VISIBLE) {
					owner.workEmptyView.setVisibility(View.GONE);
				}

				owner.workRefresh.onRefreshComplete();

				owner.workRefresh.onLoadMoreComplete();
				// 20090 takes the display path, and any other what becomes an error toast. arg1 0
				// always redisplays; otherwise appendWorks runs only once headerLoaded is set.
				if (nCommand == 20090) {
					NewMessageManager.notifyIfPending(owner.currentActivity);
					if (msg.arg1 == 0) {
						MySpace.showWorks(owner, (PersonalMessage) msg.obj);
					} else {
						if (!owner.headerLoaded) {
							MySpace.showWorks(owner, (PersonalMessage) msg.obj);
						} else {
							MySpace.appendWorks(owner, (PersonalMessage) msg.obj);
						}						
					}
				} else {
					ToastUtil.showErrorToast(owner.currentActivity, nCommand);
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
