/*
 * Finishes the type screen when its back view is clicked, setting no result.
 */
package voice.activity;

import android.view.View;

final class TypeBackListener implements
        android.view.View.OnClickListener {

    final KTVType type;

    TypeBackListener(KTVType type) {
        super();
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        type.finish();
    }
}
