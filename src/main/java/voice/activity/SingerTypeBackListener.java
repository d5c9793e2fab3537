/*
 * Closes the singer type screen by calling finish on it when its view is clicked.
 */
package voice.activity;

import android.view.View;

class SingerTypeBackListener implements View.OnClickListener {
    final KTVSingerType type;

    SingerTypeBackListener(KTVSingerType singertype) {
        type = singertype;
    }

    @Override
    public final void onClick(View view) {
        type.finish();
    }
}
