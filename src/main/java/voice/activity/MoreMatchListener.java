/*
 * Click listener that opens MatchActivity with no extras when the network is available, and
 * returns without action otherwise. Unlike MoreActivityListener, it sets no url extra.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.util.NetworkUtil;

final class MoreMatchListener implements android.view.View.OnClickListener {

    final More more;

    MoreMatchListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        if(NetworkUtil.isNetworkUnavailable(more))
        {
            return;
        } else
        {
            Intent intent = new Intent();
            intent.setClass(more, MatchActivity.class);
            more.startActivity(intent);
            return;
        }
    }
}
