/*
 * Message handler for the More screen's promoted activity. Code 20101 stores the received
 * ActivityInfo and starts loading its cover, code 1 shows a Bitmap from obj as the cover, and
 * other codes are ignored.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.entity.ActivityInfo;
import voice.global.AppLog;

final class MoreUpdateHandler extends Handler {

    final More more;

    MoreUpdateHandler(More more)
    {
        this.more = more;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            switch(message.what)
            {
            case 1:
                more.showCover((Bitmap)message.obj);
                break;

            case 20101: 
                AppLog.error(more.logTag, "WM_GET_NEWEST_ACTIVITY");
                // Storing activityInfo is what lets MoreActivityListener open the activity URL on
                // a later click.
                more.activityInfo = (ActivityInfo)message.obj;
                More.loadActivityCover(more, (ActivityInfo)message.obj);
                break;
            }
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
