/*
 * Acts on the choice made in the head-photo dialog for the MySpace reached through owner.space.
 * Before branching, it points tempFilePath at hardcache.jpg under tempDirPath and sets uploadType
 * to the head-cover type, which UploadResultMessageHandler reads after an upload to choose its
 * follow-up. Choice 0 opens the camera and choice 1 opens an image picker, both with tempFilePath
 * as the output. Choice 2 opens PhotoGallery with coverPhotos in portrait mode. Each choice uses
 * its own request code.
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

final class HeadCoverPhotoDialogListener implements
		DialogInterface.OnClickListener {
	final MySpaceAvatarListener owner;

	/**
	 * @param space the space to set
	 */
	HeadCoverPhotoDialogListener(final MySpaceAvatarListener space) {
		this.owner = space;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.space.tempFilePath = new StringBuilder(String.valueOf(owner.space.tempDirPath)).append("hardcache.jpg").toString();
		owner.space.uploadType = NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover;
		switch (which) {
		case 0:
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.space.tempFilePath)));
			intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

			intentFromCapture = FileUtil.wrapIntent(intentFromCapture);

			owner.space.startActivityForResult(intentFromCapture, 101);
			break;
		case 1:
			Intent fromMediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
			fromMediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
			fromMediaIntent.setType("image/*");
			fromMediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.space.tempFilePath)));

			fromMediaIntent = FileUtil.wrapIntent(fromMediaIntent);

			owner.space.startActivityForResult(fromMediaIntent, 102);
			break;
		case 2:
			final Intent photoIntent = new Intent(owner.space.currentActivity, PhotoGallery.class);
			final Bundle extras = new Bundle();
			extras.putSerializable("photos", owner.space.coverPhotos);
			extras.putBoolean("isMySelf", true);
			extras.putBoolean("isPortrait", true);
			photoIntent.putExtras(extras);
			owner.space.startActivityForResult(photoIntent, 103);
			break;
		default:
			break;
		}
		// The dialog closes for every index, even one that matched no case.
		dialog.dismiss();
	}
}
