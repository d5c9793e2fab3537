/*
 * Opens a user's space from a tap on the follows list. It passes the tapped Singer as the
 * serializable extra "user" and starts the screen for a result with request code 111111.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Singer;
import voice.session.UserSessionManager;

final class FollowsListItemClickListener implements AdapterView.OnItemClickListener
{
    final FollowsListActivity activity;

    FollowsListItemClickListener(FollowsListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Singer user = (Singer) parent.getItemAtPosition(position);
        // Tapping your own entry while logged in does nothing. Because of short-circuit
        // evaluation, the user id is read only when a session exists.
        if (UserSessionManager.isLoggedIn() && user.userId == UserSessionManager.getUserId())
            return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Intent intent = new Intent(activity, UserSpace.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 111111);
    }
}
