/*
 * Handles taps on chart rows, choosing what to open by the chart's rank type. For type 0 each row
 * is a Singer and opens UserSpace. For type 1 each row is a UserWork: the whole rank list becomes
 * the playlist and WorkListen2 opens on the tapped work. Other types do nothing.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Singer;
import voice.entity.UserWork;
import voice.global.AppStatus;
import voice.session.UserSessionManager;

final class ChartItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ChartItemClickListener(ChartContent chartcontent)
    {
        activity = chartcontent;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.rank.type == 0)
        {
            Singer singer = (Singer)adapterview.getItemAtPosition(i);
            // A user's own entry is skipped. When logged out every singer opens; when logged in,
            // only rows with another user id do.
            if(!UserSessionManager.isLoggedIn() || singer.userId != UserSessionManager.getUserId())
            {
                Intent intent = new Intent(activity, UserSpace.class);
                intent.putExtra("user", singer);
                activity.startActivity(intent);
            }
        } else
        if(activity.rank.type == 1)
        {
            AppStatus.getInstance().setPlaylist(activity.contentAdapter.getRankItems(), i);
            UserWork work = (UserWork)adapterview.getItemAtPosition(i);
            Intent intent1 = new Intent(activity, WorkListen2.class);
            intent1.putExtra("work", work);
            activity.startActivity(intent1);
        }
    }

    final ChartContent activity;
}
