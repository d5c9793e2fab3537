package voice.activity;

import android.os.Handler;
import android.os.Message;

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
            // The loading view is hidden for every message.
            type.loadingLayout.setVisibility(8);
            // 20084 carries a List in obj. Any other code goes to access$1200.
            switch (message.what) {
                default:
                    KTVSingerType.access$1200(type);
                    break;

                case 20084:
                    KTVSingerType.access$1100(type, (List) message.obj);
                    break;
            }
        } catch (Exception exception) {
            AppLog.logException(exception);
        }
    }
}
