package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class WorksMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		WorksMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			try {
				final int nCommand = msg.what;
				AppLog.verbose(owner.logTag, "Works.nCommand-->" + nCommand);
				// Every message, including errors, sets photoNeedRefresh and clears the loading
				// view and spinners first.
				owner.photoNeedRefresh = true;
				MySpace.clearPhotoLoading(owner);

				if (owner.photoEmptyView.getVisibility() == View.VISIBLE) {
					owner.photoEmptyView.setVisibility(View.GONE);
				}

				owner.photoRefresh.onRefreshComplete();

				owner.photoRefresh.onLoadMoreComplete();

				// For 20099, arg1 0 or a cleared workNeedRefresh redisplays the list; otherwise it
				// goes to appendPhotos. 20020 is ignored silently, and every other code shows an
				// error toast.
				switch (nCommand) {
				case 20099:
					if (msg.arg1 == 0) {
						MySpace.showPhotos(owner, (ArrayList) msg.obj);
					} else {
						if (!owner.workNeedRefresh) {
							MySpace.showPhotos(owner, (ArrayList) msg.obj);
						} else {
							MySpace.appendPhotos(owner, (ArrayList) msg.obj);
						}
					}
					break;
				case 20020:
					break;
				default:
					ToastUtil.showErrorToast(owner.currentActivity, nCommand);
					break;
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
