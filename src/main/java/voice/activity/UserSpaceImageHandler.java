package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class UserSpaceImageHandler extends Handler {
	final UserSpace space;

	UserSpaceImageHandler(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			// Code 1 goes through onPhotoLoaded, and code 2 sets the avatar directly. msg.obj must
			// be a Bitmap.
			switch (msg.what) {
			case 1:
				space.onPhotoLoaded((Bitmap) msg.obj);
				break;
			case 2:
				space.avatarImage.setImageBitmap((Bitmap) msg.obj);
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
