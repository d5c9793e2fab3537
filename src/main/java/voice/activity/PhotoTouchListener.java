/*
 * Turns horizontal swipes on WorkUserLargePhoto into paging. The x position is stored on
 * ACTION_DOWN (0) and compared on ACTION_UP (1). A qualifying swipe steps the photo's shared
 * index, updates the page counter text and calls loadPhoto.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener implements android.view.View.OnTouchListener {
    final WorkUserLargePhoto photo;
    /**
     * X coordinate at finger down, kept until the matching up event.
     */
    private int downX;
    private int upX;

    PhotoTouchListener(WorkUserLargePhoto photo) {
        this.photo = photo;
    }

    // A horizontal swipe of more than 100px moves to the previous or next photo, wrapping around.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With a single photo there is nothing to page to, so the touch is consumed and ignored.
        if (photo.photos != null && photo.count == 1) {
            return true;
        } else {
            if (event.getAction() == 0) {
                downX = (int) event.getX();
            } else if (event.getAction() == 1) {
                upX = (int) event.getX();
                // Finger moved right means go back. With count 5 and index 0, index becomes -1,
                // wraps to 4 and shows "5/5". Both branches are skipped while photo.loading is
                // true.
                if (upX - downX > 100 && !photo.loading) {
                    photo.index--;
                    if (photo.index < 0) {
                        photo.index = photo.count - 1;
                    }
                    photo.pageCounter.setText((new StringBuilder(
                            String.valueOf(photo.index + 1))).append("/")
                            .append(photo.count).toString());
                    photo.loadPhoto();
                } else if (downX - upX > 100 && !photo.loading) {
                    photo.index++;
                    if (photo.index >= photo.count) {
                        photo.index = 0;
                    }
                    photo.pageCounter.setText((new StringBuilder(
                            String.valueOf(photo.index + 1))).append("/")
                            .append(photo.count).toString());
                    photo.loadPhoto();
                }
            } else {
                // Other actions, such as moves, are not consumed.
                return false;
            }
            return true;
        }
    }
}
