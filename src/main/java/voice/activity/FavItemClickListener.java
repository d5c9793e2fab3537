/*
 * Opens WorkListen2 for a tapped favourite. First, favAdapter's whole list and the tapped position
 * are stored as the app playlist through AppStatus. Then the tapped UserWork is passed under the
 * key "work".
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.UserWork;
import voice.global.AppStatus;

final class FavItemClickListener implements AdapterView.OnItemClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		FavItemClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// The position is passed unchanged, so the playlist index and the tapped row share one
			// numbering.
			AppStatus.getInstance().setPlaylist(owner.favAdapter.getWorks(), position);
			final UserWork work = (UserWork) parent.getItemAtPosition(position);

			final Bundle extras = new Bundle();
			extras.putSerializable("work", work);
			final Intent intent = new Intent();
			intent.setClass(owner.currentActivity, WorkListen2.class);
			intent.putExtras(extras);
			owner.startActivity(intent);
		}
	}
