/*
 * Click listener that closes the WorkUserLargePhoto screen by calling finish on it.
 */
package voice.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final WorkUserLargePhoto owner;

    FinishClickListener(final WorkUserLargePhoto largePhoto) {
        this.owner = largePhoto;
    }

    @Override
    public void onClick(final View view) {
        this.owner.finish();
    }
}
