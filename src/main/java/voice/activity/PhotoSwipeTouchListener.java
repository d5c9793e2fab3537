/*
 * Turns horizontal swipes on the WorkShowPhoto view into photo paging. The press X is kept in
 * startX and the release X in endX, and a move of over 100 px steps index, wrapping at both ends.
 * The page counter, cover state and photo are then refreshed.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhotoSwipeTouchListener implements View.OnTouchListener {
    private int endX;
    final WorkShowPhoto owner;
    private int startX;

    PhotoSwipeTouchListener(final WorkShowPhoto showPhoto) {
        this.owner = showPhoto;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // a single photo consumes the touch without swiping
        if (this.owner.photos != null && this.owner.photos.size() == 1) {
            return true;
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action returns false and is not
        // consumed.
        if (motionEvent.getAction() == 0) {
            this.startX = (int)motionEvent.getX();
        } else if (motionEvent.getAction() == 1) {
            this.endX = (int)motionEvent.getX();
            // A move right of more than 100 px goes back one photo, and from index 0 it wraps to
            // the last, e.g. 0 to 4 with five photos.
            if (this.endX - this.startX > 100 && !this.owner.loading) {
                --this.owner.index;
                if (this.owner.index < 0) {
                    this.owner.index = this.owner.photos.size() - 1;
                }
                // The counter is one-based, so index 4 of 5 photos shows 5/5.
                this.owner.pageCounter.setText(new StringBuilder(String.valueOf(this.owner.index + 1)).append("/").append(this.owner.photos.size()).toString());
                this.owner.refreshCoverState();
                this.owner.loadPhoto();
            } else if (this.startX - this.endX > 100 && !this.owner.loading) {
                ++this.owner.index;
                if (this.owner.index >= this.owner.photos.size()) {
                    this.owner.index = 0;
                }
                this.owner.pageCounter.setText(new StringBuilder(String.valueOf(this.owner.index + 1)).append("/").append(this.owner.photos.size()).toString());
                this.owner.refreshCoverState();
                this.owner.loadPhoto();
            }
        } else {
            return false;
        }
        return true;
    }
}
