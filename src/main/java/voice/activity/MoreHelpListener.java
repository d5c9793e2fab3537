/*
 * Click listener that writes a verbose log line with the More screen's tag and then starts
 * SimpleBrowse, with no extras in the intent.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.global.AppLog;

final class MoreHelpListener implements android.view.View.OnClickListener {

    final More more;

    MoreHelpListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        AppLog.verbose(more.logTag, "\u5E2E\u52A9\u4E2D\u5FC3");
        Intent intent = new Intent();
        intent.setClass(more, SimpleBrowse.class);
        more.startActivity(intent);
    }
}
