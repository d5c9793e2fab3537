package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class FavMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		FavMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			try {
				final int nCommand = msg.what;
				AppLog.verbose(owner.logTag, "Fav.nCommand-->" + nCommand);
				// The loading views and both spinners are cleared on every message, success or
				// not.
				MySpace.clearFavLoading(owner);

				if (owner.favEmptyView.getVisibility() == View.VISIBLE) {
					owner.favEmptyView.setVisibility(View.GONE);
				}

				owner.favRefresh.onRefreshComplete();

				owner.favRefresh.onLoadMoreComplete();

				// For 20091, arg1 0 or a cleared favNeedRefresh goes to showFavs, and otherwise to
				// appendFavs. 20077 is dropped silently, and other codes show an error toast.
				switch (nCommand) {
				case 20091:

					if (msg.arg1 == 0) {
						MySpace.showFavs(owner, (ArrayList) msg.obj);
					} else {
						if (!owner.favNeedRefresh) {
							MySpace.showFavs(owner, (ArrayList) msg.obj);
						} else {
							MySpace.appendFavs(owner, (ArrayList) msg.obj);
						}
					}
					break;
				case 20077:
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
