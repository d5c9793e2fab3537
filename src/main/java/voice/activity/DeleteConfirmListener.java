package voice.activity;

import android.content.DialogInterface;

import com.almefen.d.tasks.WorkDeleteTask;
import voice.entity.UserWork;

/**
 * ItemLongClickListener passes the same UserWork as both work and workCopy.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
		final ItemLongClickListener owner;

		/**
		 * Instance variable private copy of the associated UserWork entity.
		 */
		private final UserWork work;

		/**
		 * Instance variable private copy of the associated UserWork entity.
		 */
		private final UserWork workCopy;

		/**
		 * @param itemLongClickListener the ItemLongClickListener to set
		 */
		DeleteConfirmListener(final ItemLongClickListener itemLongClickListener, final UserWork work, final UserWork workCopy) {
			this.owner = itemLongClickListener;
			this.work = work;
			this.workCopy = workCopy;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			// The work is removed locally before the delete task starts, and results go to
			// photoHandler. The clicked button is not checked.
			owner.owner.photoAdapter.removeWork(work);
			new WorkDeleteTask(owner.owner.photoHandler, String.valueOf(owner.owner.currentUser.userId),
					String.valueOf(workCopy.workId)).execute(new Void[0]);
		}
	}
