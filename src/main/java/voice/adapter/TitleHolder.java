/*
 * Holds one TextView reference for a title row and has no behaviour of its own.
 */
package voice.adapter;

import android.widget.TextView;

final class TitleHolder {
    TextView textView;

    TitleHolder() {
    }
}
