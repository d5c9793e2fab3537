/*
 * Filters AtPerson's contact list as the user types. After each edit, non-empty text hides the
 * letter side bar and narrows the names. Empty text brings back the side bar and the full
 * screenNames list. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import voice.global.AppLog;

final class AtPersonTextWatcher implements TextWatcher {
    final AtPerson person;

    AtPersonTextWatcher(AtPerson person) {
        this.person = person;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AppLog.verbose(person.logTag, new StringBuilder(
                "afterTextChanged()-->>").append(s).toString());
        // Null and empty text both count as cleared input.
        if (s != null && s.length() > 0) {
            if (person.letterSideBar.getVisibility() == View.VISIBLE)
                person.letterSideBar.setVisibility(View.GONE);
            AtPerson.filterNames(person, s);
        } else {
            person.letterSideBar.setVisibility(View.VISIBLE);
            // Skipped while no contact adapter has been created.
            if (person.contactAdapter != null)
                person.contactAdapter.setNames(person.screenNames);
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
