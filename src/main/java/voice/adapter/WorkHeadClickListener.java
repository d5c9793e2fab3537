/*
 * Opens the user space of the singer of the work at the position captured when a SpaceWorksAdapter
 * row was bound. It acts only when the clicked view's id equals the head photo id and the singer
 * exists, differs from the session user id and has a positive userId. The singer is passed as the
 * serializable "user" extra.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.Singer;
import voice.session.UserSessionManager;

final class WorkHeadClickListener implements android.view.View.OnClickListener {

    WorkHeadClickListener(SpaceWorksAdapter spaceworksadapter, int i) {
        adapter = spaceworksadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == adapter.holder.headView.getId()) {
            Singer singer = adapter.works.get(position).singer;
            if (singer != null && UserSessionManager.getUserId() != singer.userId) {
                if (singer.userId > 0L) {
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

    final SpaceWorksAdapter adapter;
    private int position;
}
