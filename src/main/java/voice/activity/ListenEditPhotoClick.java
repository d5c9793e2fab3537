/*
 * Forwards every click to WorkListen2.openEditPhotos for the activity captured at construction,
 * ignoring which view was tapped.
 */
package voice.activity;

import android.view.View;

final class ListenEditPhotoClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenEditPhotoClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        WorkListen2.openEditPhotos(listen);
    }
}
