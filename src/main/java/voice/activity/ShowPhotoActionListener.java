/*
 * Click listener that leaves WorkShowPhoto through its finishWithResult method.
 */
package voice.activity;

import android.view.View;

final class ShowPhotoActionListener implements View.OnClickListener {
    final WorkShowPhoto owner;

    ShowPhotoActionListener(WorkShowPhoto showPhoto) {
        owner = showPhoto;
    }

    @Override
    public void onClick(View view) {
        owner.finishWithResult();
    }
}
