/*
 * Shows a delete confirmation when a favourite row is long-pressed. Confirming is handled by
 * FavDeleteConfirmListener, which receives this listener and the pressed UserWork.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.net.DialogUtils;
import voice.entity.UserWork;

final class FavItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		FavItemLongClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public  final boolean onItemLongClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			final UserWork work = (UserWork) parent
					.getItemAtPosition(position);

			if (work != null) {
				DialogUtils.showConfirmDialog(owner.currentActivity,
						"",
						owner.getString(R.string.dialog_delete2_title),
						new FavDeleteConfirmListener(this, work, work));
			}

			// Returning true consumes the long press even when no dialog appeared, so no item
			// click follows it.
			return true;
		}
	}
