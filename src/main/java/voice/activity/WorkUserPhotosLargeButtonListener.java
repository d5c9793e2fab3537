/*
 * Click handler for the large button of WorkUserPhotos that logs the click under the activity's
 * tag and then calls WorkUserPhotos.pickLargePhoto.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;

final class WorkUserPhotosLargeButtonListener implements View.OnClickListener {

    final WorkUserPhotos photos;

    WorkUserPhotosLargeButtonListener(WorkUserPhotos photos) {
        this.photos = photos;
    }

    @Override
    public final void onClick(View v) {
        AppLog.debug(photos.logTag, "largeButton OnClick.");
        WorkUserPhotos.pickLargePhoto(photos);
    }
}
