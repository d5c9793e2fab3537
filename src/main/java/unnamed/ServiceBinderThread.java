package unnamed;

import android.content.Intent;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public final class ServiceBinderThread extends Thread {
  final UnionManager manager;

  public ServiceBinderThread(UnionManager paramUnionManager) {
    this.manager = paramUnionManager;
  }

  public final void run() {
    Intent localIntent = new Intent(UnionManager.getContext(), UnionService.class);
    UnionManager.getContext().getApplicationContext().bindService(localIntent, UnionManager.getConnection(this.manager), 1);
  }
}
