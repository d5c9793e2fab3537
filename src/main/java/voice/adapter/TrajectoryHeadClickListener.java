/*
 * Opens the user space of the singer behind a tapped trajectory work row, using the position
 * captured at bind time to find the entry in the adapter's items. It acts only when the clicked
 * view has the head photo's id and the work's singer is present, has a positive userId and is not
 * the logged-in account. The singer travels as the serializable "user" extra.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.Singer;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;

final class TrajectoryHeadClickListener implements android.view.View.OnClickListener {

    TrajectoryHeadClickListener(TrajectoryAdapter trajectoryadapter, int i) {
        adapter = trajectoryadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == adapter.holder.headView.getId()) {
            // workInfo is read without a check; the adapter attaches this listener only in work
            // rows that have a workInfo and singer.
            Singer singer = adapter.items.get(position).workInfo.singer;
            if (singer != null) {
                UserAccounts account = UserSessionManager.getInstance().getAccounts();
                if (account.userId != singer.userId && singer.userId > 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", singer);
                    Intent intent = new Intent();
                    intent.setClass(adapter.activity, UserSpace.class);
                    intent.putExtras(bundle);
                    adapter.activity.startActivity(intent);
                }
            }
        }
    }

    final TrajectoryAdapter adapter;
    private int position;
}
