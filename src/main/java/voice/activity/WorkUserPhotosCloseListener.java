/*
 * Click handler that closes the WorkUserPhotos activity by calling finish on it.
 */
package voice.activity;

import android.view.View;

final class WorkUserPhotosCloseListener implements View.OnClickListener {

    final WorkUserPhotos photos;

    WorkUserPhotosCloseListener(WorkUserPhotos photos) {
        this.photos = photos;
    }

    @Override
    public final void onClick(View view) {
        photos.finish();
    }
}
