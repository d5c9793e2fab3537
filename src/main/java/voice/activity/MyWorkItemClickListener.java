/*
 * Opens WorkListen2 for a tapped row of the works list. It stores workAdapter's works and the
 * tapped position as the app playlist, then passes the tapped UserWork under the key "work".
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.UserWork;
import voice.global.AppStatus;

final class MyWorkItemClickListener implements AdapterView.OnItemClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		MyWorkItemClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// The playlist is read from workAdapter, not from parent, so the two must list works
			// in the same order.
			AppStatus.getInstance().setPlaylist(owner.workAdapter.getWorks(), position);
			final UserWork work = (UserWork) parent.getItemAtPosition(position);

			final Bundle extras = new Bundle();
			extras.putSerializable("work", work);
			final Intent intent = new Intent();
			intent.setClass(owner.currentActivity, WorkListen2.class);
			intent.putExtras(extras);
			owner.startActivity(intent);
		}
	}
