package unnamed;

import android.os.Message;

import com.qihoo360.union.service.UnionService;

import java.util.TimerTask;

final class DestroyTask extends TimerTask {
    final DownloadListener2 paramServiceListener;

    DestroyTask(DownloadListener2 paramServiceListener) {
        this.paramServiceListener = paramServiceListener;
    }

    public final void run() {
        Message localMessage = new Message();
        localMessage.what = 0;
        UnionService.getHandler(this.paramServiceListener.service).sendMessage(localMessage);
    }
}
