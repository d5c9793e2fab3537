/*
 * Acts on upload results for a MySpace screen, choosing the follow-up from uploadType, which the
 * two photo dialog listeners set before a pick.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.almefen.net.task.NewUploadPhotoType;
import voice.global.AppLog;

final class UploadResultMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		UploadResultMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			try {
				switch (msg.what) {
				case 20028:
					// After a cover upload, the profile is refetched through uploadHandler. After
					// a head-photo upload, the returned String is applied and the profile is
					// refetched through mainHandler. Any other uploadType does nothing.
					if (owner.uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetCover) {
						MySpace.onUploadFinished(owner);
						
						MySpace.requestUserProfile(owner, owner.uploadHandler);
					} else if (owner.uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover) {
						final String bigPic = (String) msg.obj;
						MySpace.updateHeadPhoto(owner, bigPic);
						
						MySpace.requestUserProfile(owner, owner.mainHandler);
					}
					break;
				case 20100:
					// This replaces coverPhotos, which PhotoChoiceClickListener checks before it
					// offers the edit choice.
					owner.coverPhotos = (ArrayList) msg.obj;
					break;
				default:
					break;
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
