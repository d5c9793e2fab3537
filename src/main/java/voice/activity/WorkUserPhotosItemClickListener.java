/*
 * Forwards the tapped item position to WorkUserPhotos.selectPhoto, with the activity as first
 * argument.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class WorkUserPhotosItemClickListener implements AdapterView.OnItemClickListener {

    final WorkUserPhotos photos;

    WorkUserPhotosItemClickListener(WorkUserPhotos photos) {
        this.photos = photos;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        WorkUserPhotos.selectPhoto(photos, position);
    }
}
