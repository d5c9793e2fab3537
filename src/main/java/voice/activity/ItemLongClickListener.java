/*
 * Shows a delete confirmation when a row is long-pressed. DeleteConfirmListener handles the
 * confirm and receives this listener and the pressed UserWork.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.net.DialogUtils;
import voice.entity.UserWork;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ItemLongClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final boolean onItemLongClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			final UserWork work = (UserWork) parent
					.getItemAtPosition(position);

			if (work != null) {
				DialogUtils.showConfirmDialog(owner.currentActivity,
						"",
						owner.getString(R.string.dialog_delete_title),
						new DeleteConfirmListener(this, work, work));
			}

			// True consumes the long press even when the row held no work, so no normal item click
			// follows.
			return true;
		}
	}
