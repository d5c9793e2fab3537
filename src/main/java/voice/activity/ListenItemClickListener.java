/*
 * Item click listener that moves the viewPager to the clicked position; a tap on the item already
 * shown is skipped, so setCurrentItem is called only when the page actually changes.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the pager to the clicked tab.
 */
final class ListenItemClickListener implements AdapterView.OnItemClickListener {
    final WorkListen2 listen;
    ListenItemClickListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != listen.viewPager.getCurrentItem()) {
            listen.viewPager.setCurrentItem(position);
        }
    }
}
