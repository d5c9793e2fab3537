package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

import java.io.File;
import java.util.Timer;

public final class DownloadListener2 implements DownloadCallback {
  private Notification mNotification;
  private int mTaskToken;
  final UnionService service;
  Context context;

  public DownloadListener2(UnionService paramUnionManager, Context paramContext, int paramInt) {
    this.service = paramUnionManager;
    this.mTaskToken = 0;
    this.context = paramContext;
    this.mTaskToken = paramInt;
  }

  private void showToast(String paramString) {
    if (UnionService.getHandler(this.service) == null)
      return;
    UnionService.getHandler(this.service).post(new ToastRunnable(this, paramString));
  }

  public final void onStart() {
    ApkItem localApkItem = service.getApkItem(this.mTaskToken);
    if (localApkItem != null) {
      localApkItem.downloadTread = null;
    }
    DownloadUtils.cancelNotification(this.context, this.mTaskToken);
    UnionService.getDownloadStore(this.service).updateStatus(this.mTaskToken, 3);
  }

  public final void onError(int paramInt) {
    Object localObject;
    if (this.mNotification != null) {
      Context localContext = this.context;
      int i = this.mTaskToken;
      Notification localNotification = this.mNotification;
      localObject = localContext.getResources().getIdentifier("qihoo_download_notification", "layout", localContext.getPackageName());
      String str = localContext.getPackageName();
      RemoteViews localRemoteViews = new RemoteViews(str, (Integer)localObject);
      localRemoteViews.setProgressBar(localContext.getResources().getIdentifier("qihoo_pb_download_progress_bar", "id", localContext.getPackageName()), 100, paramInt, false);
      localRemoteViews.setTextViewText(localContext.getResources().getIdentifier("qihoo_tv_download_progress_text", "id", localContext.getPackageName()), new StringBuilder().append(paramInt).append("%").toString());
      localNotification.contentView = localRemoteViews;
      NotificationManager localNotificationManager = (NotificationManager)CommonUtils.getSystemServiceSafe(localContext, "notification");
      try {
          localNotificationManager.notify(i, localNotification);
      } catch (Exception e) {
      }
    }
  }

  public final void onTaskAdded(ApkObject paramDownloadItem) {
    String str;
    if (paramDownloadItem.getLocalFile() != null) {
      str = paramDownloadItem.getLocalFile().getAbsolutePath();
      ApkItem apkItem = service.getApkItem(this.mTaskToken);
      if (apkItem != null) {
        apkItem.downloadTread = null;
      }
      String md5 = apkItem.md5;
       str = paramDownloadItem.getLocalFile().getAbsolutePath();
      byte[] arrayOfByte = IoUtil.readFile(new File(str));
      String localObject2 = null;
      if (arrayOfByte != null)
        localObject2 = HexUtil.toHex(arrayOfByte);
      if (!md5.equals(localObject2)) {
        if (paramDownloadItem.getLocalFile().exists())
          paramDownloadItem.getLocalFile().delete();
        if (UnionService.getMode(this.service) == 0) {
          String localObject3 = "Apk校验失败，正重新下载！";
          showToast((String)localObject3);
        }
        DownloadUtils.cancelNotification(this.context, this.mTaskToken);
        if (AppDatabase.tryIncrementRetry(this.context, apkItem.id)) {
          UnionService.getDownloadStore(this.service).updateStatus(apkItem.id, 1);
          UnionManager.getInstance(this.context);
          UnionManager.downloadPluginApk(apkItem);
        } else {
          Log.d("UnionService", "错误apk：" + apkItem.id);
          UnionService.getDownloadStore(this.service).remove(apkItem.id);
        }
      } else {
        DownloadUtils.cancelNotification(this.context, this.mTaskToken);
        UnionService.getDownloadStore(this.service).updateStatus(this.mTaskToken, 0);
        UnionService.getPendingReports(this.service).add(new StringBuilder().append(apkItem.packageName).append("&effectDown").toString());
        LogDatabase.recordLog(this.context, apkItem.id, 1, -1, apkItem.packageName, "effectDown");
        StatsReporter.reportDownloadEvent(this.context, this.service, apkItem.packageName);
        CommonUtils.installApk(this.context, str);
        if (UnionService.getMode(this.service) == 2)
          if (!AppDatabase.hasDownloading(this.context)) {
            Timer localTimer = new Timer();
            DestroyTask destroyTask = new DestroyTask(this);
            localTimer.schedule(destroyTask, 120000L);
          } else{
            UnionService.getPendingPackages(this.service).add(apkItem.packageName);
          }
      }
    }
    return;
  }

  public final void onPackageInstalled(String paramString) {
    ApkItem apkItem = this.service.getApkItem(this.mTaskToken);
    if (apkItem != null) {
      apkItem.downloadTread = null;
    }
    DownloadUtils.cancelNotification(this.context, this.mTaskToken);
    UnionService.getDownloadStore(this.service).updateStatus(this.mTaskToken, 4);
    showToast(paramString);
  }

  public final void onTaskChanged(ApkObject paramDownloadItem) {
    Intent localIntent = new Intent("com.qihoo360.union.action.DOWNLOAD_CANCEL");
    localIntent.putExtra("ID", this.mTaskToken);
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this.context, this.mTaskToken, localIntent, 0);
    String str = String.format("正在下载%s，点击取消下载", new Object[] { paramDownloadItem.getTitle() });
    this.mNotification = DownloadUtils.createDownloadNotification(this.context, this.mTaskToken, str, localPendingIntent);
  }
}
