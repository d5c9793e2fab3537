package voice.activity;

import android.content.DialogInterface;

/**
 * The add-photo dialog of WorkEditPhotos: row 0 takes one of the user's photos, row 1 a picture
 * from the gallery.
 */
final class WorkEditPhotosSourceListener implements DialogInterface.OnClickListener {
	final WorkEditPhotos activity;

	WorkEditPhotosSourceListener(WorkEditPhotos activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		WorkEditPhotos.addPhoto(activity, which);
	}
}
