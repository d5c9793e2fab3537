/*
 * Applies a Bitmap sent by message to a MySpace screen. A what of 1 goes to applyCoverBitmap, 2 is
 * set directly on avatarImage, and any other code is ignored.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class BitmapMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		BitmapMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			// A non-Bitmap obj fails the cast, and the exception is only logged.
			try {
				switch (msg.what) {
				case 1:
					final Bitmap cover = (Bitmap) msg.obj;
					MySpace.applyCoverBitmap(owner, cover);
					break;
				case 2:
					final Bitmap avatar = (Bitmap) msg.obj;
					owner.avatarImage.setImageBitmap(avatar);
					break;
				default:
					break;
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
