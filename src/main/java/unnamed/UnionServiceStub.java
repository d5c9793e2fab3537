package unnamed;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.service.UnionService;

public final class UnionServiceStub extends UnionServiceBase {

  final UnionService service;
  public UnionServiceStub(UnionService paramUnionManager) {
    this.service = paramUnionManager;
  }

  public final void stopAll() {
    this.service.stopAll();
  }

  public final void stopTask(int paramInt) {
    this.service.stopTask(paramInt);
  }

  public final boolean startDownload(ApkItem paramApkItem) {
    return service.startDownload(paramApkItem);
  }

  public final void cancelTask(int paramInt) {
    UnionService.cancelTask(service, paramInt);
  }
}
