/*
 * Jumps the AtPerson contact list to the section of a letter picked on an index bar. The letter is
 * looked up in letterIndexMap, and the position found scrolls contactList and fills and shows
 * letterOverlayView. Message 200 is then posted to resultHandler 1.5 s later.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.view.OnStringSelectedListener;

final class AlphaIndexerListener implements OnStringSelectedListener {
    final AtPerson owner;

    AlphaIndexerListener(final AtPerson atPerson) {
        this.owner = atPerson;
    }

    @Override
    public void onSelected(final String s) {
        AppLog.verbose(this.owner.logTag, "onTouchingLetterChanged()-->>" + s);
        AppLog.verbose(this.owner.logTag, "alphaIndexer.get()-->>" + (this.owner.letterIndexMap.get(s) == null));
        // Letters with no entry in letterIndexMap are ignored, so the list and the overlay stay as
        // they are.
        if (this.owner.letterIndexMap.get(s) != null) {
            final int intValue = this.owner.letterIndexMap.get(s);
            this.owner.contactList.setSelection(intValue);
            // The overlay text is taken from sectionLetters at the list position, not from the
            // letter s itself.
            this.owner.letterOverlayView.setText(this.owner.sectionLetters[intValue]);
            this.owner.letterOverlayView.setVisibility(View.VISIBLE);
            // Removing a pending 200 first restarts the 1500 ms delay, so quick letter changes
            // leave only one message queued.
            this.owner.resultHandler.removeMessages(200);
            this.owner.resultHandler.sendMessageDelayed(this.owner.resultHandler.obtainMessage(200), 1500L);
        }
    }
}
