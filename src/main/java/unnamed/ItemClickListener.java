/*
 * Handles taps on a row's status button. It reads the row index from the view tag, logs a click
 * for that row, and builds a download item from the row's map. It then cancels the running
 * download, or marks the row as downloading and starts it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.sdk.UnionManager;

import java.util.HashMap;

final class ItemClickListener
  implements View.OnClickListener
{
  final PluginListAdapter adapter;

  ItemClickListener(PluginListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // The tag is the row position that PluginListAdapter stores when it binds an Integer status
    // field, so only views bound that way can reach this listener.
    int position = (Integer)view.getTag();
    HashMap<String, Object> item = this.adapter.items.get(position);
    LogDatabase.incrementLogCount(this.adapter.context, this.adapter.statSource,
        Integer.valueOf(item.get("appId").toString()).intValue(), item.get("pkgName").toString(), "click");
    UnionManager.getInstance(this.adapter.context);
    ApkItem apkItem = new ApkItem();
    apkItem.name = item.get("appName").toString();
    apkItem.packageName = item.get("pkgName").toString();
    apkItem.size = Long.valueOf(item.get("apkSize").toString());
    apkItem.url = item.get("apkUrl").toString();
    apkItem.localFileName = item.get("pkgName").toString();
    apkItem.md5 = item.get("md5").toString();
    apkItem.id = Integer.valueOf(item.get("appId").toString());
    // status 1 means the download is running, so a click cancels it
    if (item.get("download_status").equals(1))
    {
      UnionManager.cancelDownloadPluginApk(apkItem.id);
    }
    else
    {
      // Status 1 is sent to the shared notifier before the download starts, the same value this
      // listener treats as running.
      this.adapter.downloadManager.notifyStatus(apkItem.id, 1);
      UnionManager.downloadPluginApk(apkItem);
    }
  }
}
