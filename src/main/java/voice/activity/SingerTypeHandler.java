/*
 * Receives the result of loading singer types on the handler's thread: the loading view is hidden
 * first, then a 20084 message fills the list from its List object and any other code shows the
 * empty view. Exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;
import voice.global.AppLog;

final class SingerTypeHandler extends Handler {
    final KTVSingerType type;

    SingerTypeHandler(KTVSingerType singertype) {
        super();
        type = singertype;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            // Hidden before the switch so loading ends whichever view follows.
            type.loadingLayout.setVisibility(View.GONE);
            // 20084 carries a List in obj. Any other code shows the empty view.
            switch (message.what) {
                default:
                    KTVSingerType.showEmptyView(type);
                    break;

                case 20084:
                    KTVSingerType.showSingerTypeListView(type, (List) message.obj);
                    break;
            }
        } catch (Exception exception) {
            AppLog.logException(exception);
        }
    }
}
