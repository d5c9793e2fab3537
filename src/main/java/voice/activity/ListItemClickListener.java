/*
 * Opens WorkListen2 for a tapped row of the photo list. photoAdapter's works and the tapped
 * position become the app playlist through AppStatus. The tapped position is logged, and the
 * tapped UserWork is passed under the key "work".
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.UserWork;
import voice.global.AppLog;
import voice.global.AppStatus;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ListItemClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// The playlist comes from photoAdapter rather than from parent, and it is set before
			// the activity starts.
			AppStatus.getInstance().setPlaylist(owner.photoAdapter.getWorks(), position);
			final UserWork work = (UserWork) parent.getItemAtPosition(position);

			AppLog.info(owner.logTag, "列表中的第" + position + "项被点击");

			final Bundle extras = new Bundle();
			extras.putSerializable("work", work);
			final Intent intent = new Intent();
			intent.setClass(owner.currentActivity, WorkListen2.class);
			intent.putExtras(extras);
			owner.startActivity(intent);
		}
	}
