/*
 * Opens the UserSpace screen for the singer of the current work, passing the singer as the
 * serializable "user" extra.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.session.UserSessionManager;

final class UserSpaceClickListener implements View.OnClickListener {
    final WorkListen2 owner;

    UserSpaceClickListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens for local records, for playback, for status 1000, or when the logged-in
        // user is the singer. A logged-out user still gets the singer's page.
        if (!owner.isLocalRecord && !owner.isPlayBack && owner.initialPlayState != 1000 && (!UserSessionManager.isLoggedIn() || owner.work.singer.userId != UserSessionManager.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", owner.work.singer);
            Intent intent = new Intent();
            intent.setClass(owner, UserSpace.class);
            intent.putExtras(bundle);
            owner.startActivity(intent);
        }
    }
}
