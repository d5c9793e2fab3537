/*
 * Opens the cover-photo choice dialog for a logged-in user of a MySpace screen. A tap in the
 * dialog goes to CoverPhotoDialogListener, which acts on the tapped index.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.view.View;

import voice.session.UserSessionManager;

final class PhotoChoiceClickListener implements View.OnClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		PhotoChoiceClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onClick(final View v) {
			// When logged out, the click does nothing.
			if (!UserSessionManager.isLoggedIn()) {
				return;
			}
			
			String[] items = new String[] { "拍摄新照片", "选择手机中照片", "编辑已上传照片" };
			
			// without uploaded photos there is nothing to edit
			if (owner.coverPhotos == null
					|| owner.coverPhotos.isEmpty()) {
				// Only the last option is removed, so indexes 0 and 1 still match capture and pick
				// in CoverPhotoDialogListener.
				items = new String[] { "拍摄新照片", "选择手机中照片" };
			}

			new AlertDialog.Builder(owner.currentActivity)
					.setTitle(owner.getString(R.string.setting_uploadphoto_dialog_title))
					.setItems(items, new CoverPhotoDialogListener(this))
					.create().show();
		}
}
