/*
 * Acts on the choice made in the cover-photo dialog that PhotoChoiceClickListener builds, working
 * on the MySpace reached through owner.owner. Before branching, it points tempFilePath at
 * photocache.jpg under tempDirPath and sets uploadType to the cover type, which
 * UploadResultMessageHandler reads once an upload finishes. Choice 0 opens the camera and choice 1
 * opens an image picker, both with tempFilePath as the output. Choice 2 opens PhotoGallery with
 * coverPhotos in landscape mode. Each choice uses its own request code.
 */
package voice.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import com.almefen.net.task.NewUploadPhotoType;
import voice.util.FileUtil;

final class CoverPhotoDialogListener implements DialogInterface.OnClickListener {
	final PhotoChoiceClickListener owner;

	/**
	 * @param owner the PhotoChoiceClickListener to set
	 */
	CoverPhotoDialogListener(final PhotoChoiceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.owner.tempFilePath = new StringBuilder(String.valueOf(owner.owner.tempDirPath)).append("photocache.jpg").toString();
		owner.owner.uploadType = NewUploadPhotoType.NewUploadPhotoTypeSetCover;
		switch (which) {
		case 0:
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.owner.tempFilePath)));
			intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

			intentFromCapture = FileUtil.wrapIntent(intentFromCapture);

			owner.owner.startActivityForResult(intentFromCapture, 104);
			break;
		case 1:
			Intent fromMediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
			fromMediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
			fromMediaIntent.setType("image/*");
			fromMediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.owner.tempFilePath)));
			fromMediaIntent = FileUtil.wrapIntent(fromMediaIntent);
			
			owner.owner.startActivityForResult(fromMediaIntent, 105);
			break;
		case 2:
			final Intent photoIntent = new Intent(owner.owner.currentActivity, PhotoGallery.class);
			final Bundle extras = new Bundle();
			extras.putSerializable("photos", owner.owner.coverPhotos);
			extras.putBoolean("isMySelf", true);
			extras.putBoolean("isPortrait", false);
			photoIntent.putExtras(extras);
			owner.owner.startActivityForResult(photoIntent, 106);
			break;
		default:
			break;
		}
		// The dialog closes on every choice, including an index outside 0 to 2, which starts
		// nothing.
		dialog.dismiss();
	}
}
