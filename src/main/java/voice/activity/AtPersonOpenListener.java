/*
 * Opens the AtPerson screen from WorkShare with startActivityForResult, so its result returns to
 * WorkShare under request code 1900102.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class AtPersonOpenListener implements View.OnClickListener {
    final WorkShare owner;

    AtPersonOpenListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner, AtPerson.class);
        owner.startActivityForResult(intent, 1900102);
    }
}
