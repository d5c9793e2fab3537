/*
 * Click listener that opens MatchActivity on the URL of the More screen's current activity info,
 * passed under the key "url".
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.util.NetworkUtil;

final class MoreActivityListener implements android.view.View.OnClickListener {

    final More more;

    MoreActivityListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        if(NetworkUtil.isNetworkUnavailable(more))
            return;
        // activityInfo is filled in by MoreUpdateHandler when code 20101 arrives; until then, or
        // when offline, the click does nothing.
        if(more.activityInfo != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", more.activityInfo.activityUrl);
            Intent intent = new Intent();
            intent.setClass(more, MatchActivity.class);
            intent.putExtras(bundle);
            more.startActivity(intent);
        }
    }
}
