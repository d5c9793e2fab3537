/*
 * Opens the profile screen for a tapped fan, passing the Singer as a serializable "user" extra
 * inside a Bundle.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Singer;
import voice.session.UserSessionManager;

final class FansListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    FansListItemClickListener(FansListActivity fanslistactivity)
    {
        activity = fanslistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Singer singer = (Singer)adapterview.getItemAtPosition(i);
        // Tapping your own entry while logged in does nothing; when logged out, every entry opens
        // UserSpace.
        if(!UserSessionManager.isLoggedIn() || singer.userId != UserSessionManager.getUserId())
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", singer);
            Intent intent = new Intent(activity, UserSpace.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    final FansListActivity activity;
}
