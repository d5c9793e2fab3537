/*
 * Click listener that opens SpaceTopMoreDialog from MySpace for a logged-in user; without a
 * session it shows a short toast built from a string resource instead.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import voice.session.UserSessionManager;

final class MySpaceMoreListener implements android.view.View.OnClickListener {

    final MySpace space;

    MySpaceMoreListener(MySpace myspace)
    {
        space = myspace;
    }

    public final void onClick(View view)
    {
        if(!UserSessionManager.isLoggedIn())
        {
            Toast.makeText(space.currentActivity, 2131296280, Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent(space.currentActivity, SpaceTopMoreDialog.class);
            space.startActivity(intent);
        }
    }
}
