/*
 * Opens the singers screen for a tapped row of typeListView, passing the row's value as the type
 * extra. The adapter item is cast to String for this listener, and a null item starts nothing.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TypeSingerItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final KTVType type;

    TypeSingerItemClickListener(KTVType type) {
        super();
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String singerType = (String) type.typeListView.getAdapter().getItem(position);
        if (singerType != null) {
            Intent intent = new Intent(type,
                    KTVSingers.class);
            intent.putExtra("type", singerType);
            type.startActivity(intent);
        }
    }
}
