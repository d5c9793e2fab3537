/*
 * Widens the tap targets of two icons so both work through one parent view. A view holds a single
 * TouchDelegate, so the delegate for secondIcon is subclassed to also pass each event to the one
 * for firstIcon. run() needs laid-out views, since getHitRect reads bounds in the parent's
 * coordinates.
 */
package voice.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

/** Enlarges the touch area of two icons by 10 pixels on each side. */
final class TouchAreaExpander implements Runnable {
    private final View touchParent;
    private final ImageView firstIcon;
    final KTVRecordMixer mixer;
    private final ImageView secondIcon;

    TouchAreaExpander(KTVRecordMixer recordmixer, ImageView imageview, View view, ImageView imageview1) {
        super();
        mixer = recordmixer;
        firstIcon = imageview;
        touchParent = view;
        secondIcon = imageview1;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        firstIcon.getHitRect(rect);
        // For example, a 40 by 40 icon at 100,100 gets a hit area from 90,90 to 150,150.
        rect.top = rect.top - 10;
        rect.bottom = rect.bottom + 10;
        rect.left = rect.left - 10;
        rect.right = rect.right + 10;
        final TouchDelegate firstDelegate = new TouchDelegate(rect, firstIcon);
        Rect rect1 = new Rect();
        secondIcon.getHitRect(rect1);
        rect1.top = rect1.top - 10;
        rect1.bottom = rect1.bottom + 10;
        rect1.left = rect1.left - 10;
        rect1.right = rect1.right + 10;
        touchParent.setTouchDelegate(new TouchDelegate(rect1, secondIcon) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The first delegate gets a copy, as TouchDelegate may shift an event's
                // coordinates, leaving the original intact for the second.
                MotionEvent copy = MotionEvent.obtain(event);
                boolean handled = firstDelegate.onTouchEvent(copy);
                copy.recycle();
                return super.onTouchEvent(event) || handled;
            }
        });
    }
}
