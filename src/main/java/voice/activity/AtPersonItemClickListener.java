/*
 * Returns the tapped contact name to the activity that started AtPerson. The item at the clicked
 * position is put in an Intent as extra "name" and set as result code 1, and then the screen
 * closes.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AtPersonItemClickListener implements AdapterView.OnItemClickListener {
    final AtPerson person;

    AtPersonItemClickListener(AtPerson person) {
        this.person = person;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The adapter's items must be Strings, or this cast throws.
        String name = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        person.setResult(1, intent);
        person.finish();
    }
}
