/*
 * A null or empty recentWorks list, or the user's own space, means no action; otherwise
 * PhotoGallery opens with the recent works and an isMySelf flag.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class UserSpacePhotosClickListener implements OnClickListener{
	final UserSpace space;

	UserSpacePhotosClickListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onClick(final View v) {
		if(space.recentWorks == null || space.recentWorks.isEmpty() || space.isSelf)
		 {
			return;
		}
   final Bundle b = new Bundle();
   b.putSerializable("photos", space.recentWorks);
   // isMySelf is always false here, since the isSelf case returned above.
   b.putBoolean("isMySelf", space.isSelf);
   final Intent photos = new Intent();
   photos.setClass(space.currentActivity, PhotoGallery.class);
   photos.putExtras(b);
   space.startActivity(photos);
	}
}
