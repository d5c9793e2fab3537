package unnamed;

import android.os.Message;

import com.qihoo360.union.service.UnionService;

import java.util.TimerTask;

public final class CheckDownloadTask extends TimerTask {
  final UnionService service;
  public CheckDownloadTask(UnionService paramUnionManager) {
    this.service = paramUnionManager;
  }

  public final void run() {
    Message localMessage = new Message();
    localMessage.what = 1;
    UnionService.getHandler(this.service).sendMessage(localMessage);
  }
}
