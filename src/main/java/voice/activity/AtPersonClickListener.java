/*
 * Click listener tied to an AtPerson screen; its onClick is empty, so clicks do nothing.
 */
package voice.activity;

import android.view.View;

final class AtPersonClickListener implements View.OnClickListener {
    final AtPerson owner;

    AtPersonClickListener(AtPerson person) {
        owner = person;
    }

    @Override
    public void onClick(View view) {
    }
}
