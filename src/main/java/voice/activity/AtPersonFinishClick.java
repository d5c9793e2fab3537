/*
 * Holds the AtPerson instance passed at construction and calls its finish method whenever the
 * clicked view fires, whatever view it is.
 */
package voice.activity;

import android.view.View;

/**
 * Closes {@link AtPerson}.
 */
final class AtPersonFinishClick implements View.OnClickListener {
    final AtPerson person;
    AtPersonFinishClick(AtPerson person) { this.person = person; }

    @Override
    public final void onClick(View v) {
        person.finish();
    }
}
