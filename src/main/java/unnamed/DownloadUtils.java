/*
 * Helpers for the download flow: posting and cancelling an ongoing progress notification whose
 * layout is looked up by resource name at run time, and choosing an external-storage download
 * folder after checking that storage is mounted and has room.
 */
package unnamed;

import zalveren.sina.voice.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qihoo360.union.ui.UnionAppListActivity;

import java.io.File;

/**
 * 下载工具类
 *
 */
public final class DownloadUtils {

    /**
     * 创建下载通知.
     * @param context Context
     * @param id 通知ID
     * @param title 标题
     * @param contentIntent 通知的intent
     * @return Notification
     */
    public static Notification createDownloadNotification(final Context context,
            final int id, final String title, final PendingIntent contentIntent) {
        Notification notification = new Notification(
                android.R.drawable.stat_sys_download, title,
                1L);
        // FLAG_ONGOING_EVENT marks the notification as ongoing so the user cannot clear it.
        notification.flags = notification.flags
                | Notification.FLAG_ONGOING_EVENT;

        String pkgName = context.getPackageName();
        // Layout and view ids are resolved with getIdentifier against the host app's package, so
        // the host must ship resources with these names; a missing one yields id 0.
        RemoteViews contentView = new RemoteViews(pkgName, context
                .getResources().getIdentifier("qihoo_download_notification",
                        "layout", context.getPackageName()));

        // The bar starts determinate at 0 of 100, matching the 0% text, so later updates can write
        // a percent directly.
        contentView.setProgressBar(context.getResources().getIdentifier(
                "qihoo_pb_download_progress_bar", "id",
                context.getPackageName()), 100, 0, false);
        contentView.setTextViewText(context.getResources().getIdentifier(
                "qihoo_tv_download_progress_text", "id",
                context.getPackageName()), "0%");
        contentView.setTextViewText(context.getResources().getIdentifier(
                "qihoo_tv_download_title", "id", context.getPackageName()),
                title);
        contentView.setTextViewText(context.getResources().getIdentifier(
                "qihoo_tv_download_description", "id", context.getPackageName()),
                "");
        contentView.setImageViewResource(context.getResources().getIdentifier(
                "qihoo_iv_download_appIcon", "id", context.getPackageName()),
                android.R.drawable.stat_sys_download);
        notification.contentView = contentView;

        // Without a caller intent, tapping the notification opens UnionAppListActivity.
        if (contentIntent == null) {
            Intent intent = new Intent();
            intent.setClass(context, UnionAppListActivity.class);
            notification.contentIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
        } else {
            notification.contentIntent = contentIntent;
        }

        NotificationManager manager = (NotificationManager) CommonUtils
                .getSystemServiceSafe(context, Context.NOTIFICATION_SERVICE);
        // Posting failures are swallowed; the notification is still returned so the caller can
        // update or cancel it by the same id.
        try {
            manager.notify(id, notification);
        } catch (Exception e) {
        }

        return notification;
    }

    /**
     * 获取保存文件的目录
     *
     * @param context Context
     * @param size 所需空间
     * @return 目录路径
     */
    public static String getDownloadDirectory(Context context, long size) {
        // Returns the folder path only when storage is mounted and holds more than size bytes;
        // otherwise a toast explains why and null is returned, as it is after any exception.
        try {
            if (isSdCardMounted()) {
                File external = Environment.getExternalStorageDirectory();
                if (hasEnoughSpace(external.getPath(), size)) {
                    return external.getPath() + "/adsdk/AdSdkDownload";
                } else {
                    Toast.makeText(context, "SD卡没有足够的空间，不能成功下载", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(context, "未发现SD卡，不能成功下载", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void cancelNotification(final Context context, final int id) {
        NotificationManager manager = (NotificationManager) CommonUtils
                .getSystemServiceSafe(context, Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * 检查SD卡是否挂载.
     * @return boolean
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    private static boolean hasEnoughSpace(String directory, long size) {
        try {
            StatFs fs = new StatFs(directory);
            int blockSize = fs.getBlockSize();
            // The block count is widened to long before multiplying so large volumes do not
            // overflow int; e.g. 1000 free blocks of 4096 bytes is 4096000, and a size of exactly
            // 4096000 returns false since the test is strict.
            if (size < ((long) fs.getAvailableBlocks()) * blockSize) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
