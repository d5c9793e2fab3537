package voice.activity;

import android.content.DialogInterface;

import com.almefen.d.tasks.WorkCountTask;
import voice.entity.UserWork;
import voice.util.EntityCache;

/**
 * FavItemLongClickListener passes the same UserWork as both work and workCopy.
 */
final class FavDeleteConfirmListener implements DialogInterface.OnClickListener {
		/**
		 * Reference back to the associated FavItemLongClickListener
		 */
		final FavItemLongClickListener owner;

		/**
		 * Instance variable private copy of the associated UserWork entity.
		 */
		private final UserWork work;

		/**
		 * Instance variable private copy of the associated UserWork entity.
		 */
		private final UserWork workCopy;


		/**
		 * @param itemLongClickListener the FavItemLongClickListener to set
		 */
		FavDeleteConfirmListener(final FavItemLongClickListener itemLongClickListener, final UserWork work, final UserWork workCopy) {
			this.owner = itemLongClickListener;
			this.work = work;
			this.workCopy = workCopy;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			// The work is dropped from the local list and from EntityCache before the server task
			// runs, and results go to favHandler. The clicked button is not checked.
			owner.owner.favAdapter.removeWork(work);
			EntityCache.getInstance().remove(workCopy);
			new WorkCountTask(owner.owner.favHandler, 
					String.valueOf(owner.owner.currentUser.userId),
					String.valueOf(workCopy.workId)).execute(new Void[0]);
		}
	}
