/*
 * Opens the listen screen for a tapped work. It first hands the whole adapter list and the tapped
 * position to AppStatus as the playlist. It then passes the tapped UserWork in a Bundle under the
 * work key.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.UserWork;
import voice.global.AppStatus;

final class WorkListItemClickListener implements
        AdapterView.OnItemClickListener {

    final KTVWorkList list;

    WorkListItemClickListener(KTVWorkList list) {
        super();
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AppStatus.getInstance().setPlaylist(list.workAdapter.getWorks(), position
                        );

        Object obj = parent.getItemAtPosition(position);
        Bundle b = new Bundle();
        b.putSerializable("work", (UserWork) obj);
        Intent i = new Intent();
        i.setClass(list, WorkListen2.class);
        i.putExtras(b);
        list.startActivity(i);
    }
}
