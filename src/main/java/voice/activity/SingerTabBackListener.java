/*
 * Closes the singer tab screen by calling finish on it whenever its view is clicked.
 */
package voice.activity;

import android.view.View;

class SingerTabBackListener implements View.OnClickListener {
    final KTVSingerTab tab;

    SingerTabBackListener(KTVSingerTab singertab) {
        tab = singertab;
    }

    @Override
    public final void onClick(View view) {
        tab.finish();
    }
}
