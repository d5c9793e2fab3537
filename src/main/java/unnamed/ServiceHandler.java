package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public final class ServiceHandler extends Handler {
  final UnionService service;
  public ServiceHandler(UnionService paramUnionManager) {
    this.service = paramUnionManager;
  }

  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 0:
        UnionManager.getInstance(UnionService.getContext(this.service)).onDestroy();
        break;
      case 1:
        if ((UnionService.getMode(this.service) == 1) && (!AppDatabase.hasDownloading(UnionService.getContext(this.service))))
          UnionService.stopIfIdle(this.service);
        break;
    }
  }
}
