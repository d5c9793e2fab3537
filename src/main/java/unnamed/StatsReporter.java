/*
 * Builds statistics reports as parameter maps and hands each to a new ApiAsyncTask with a numeric
 * type and the caller's callback, started with execute(). Install, download and ad-click reports
 * carry app, device and network fields from SysUtil plus a millisecond timestamp; the launch
 * report carries only a package name. Reports tied to a package id are skipped when that id is -1
 * or, for download and click, when no LogInfo is stored for the package.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.union.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {

    static final String urls[] = { "http://api.example/getAdInfo",
            "http://stat.example/union/other.htm",
            "http://stat.example/union/down.htm",
            "http://stat.example/union/install.htm" };

    /**
     * 上报统计安装
     * @param context Context
     * @param callback StatsCallback
     */
    public static void reportInstallEvent(final Context context,
            final StatsCallback callback, final int packageId,
            final String installPackage) {
        Map<String, Object> params = new HashMap<String, Object>(12);
        // A packageId of -1 sends nothing and returns without notifying the callback.
        if (packageId != -1) {
            params.put("packageId", packageId);
            params.put("pkgName", context.getPackageName());
            params.put("appKey", SysUtil.getAppKey(context));
            params.put("insPkg", installPackage);
            params.put("appVersion", SysUtil.getAppVersion(context));
            // The reported SDK version is a fixed string in the code, not read from the build.
            params.put("sdkVersion", "0.1.0");
            params.put("deviceID", SysUtil.getDeviceId(context));
            params.put("deviceModel", SysUtil.getDeviceModel());
            params.put("carrier", SysUtil.getCarrier(context));
            params.put("access", SysUtil.getAccessType(context));
            params.put("os", SysUtil.getOs());
            params.put("timestamp", System.currentTimeMillis());
            // Type 1 marks the install report; nothing here waits for the request or its result.
            new ApiAsyncTask(context, 1, callback,
                    params).execute();
        }
    }

    /**
     * 提交应用信息
     * @param context Context
     * @param callback StatsCallback
     */
    public static void reportAppLaunchEvent(final Context context,
            final StatsCallback callback, final String packageName) {
        // Only the launched package name is sent, with no device or timestamp fields.
        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("app", packageName);
        new ApiAsyncTask(context, 0, callback,
                params).execute();
    }

    /**
     * 上报下载.
     * @param context Context
     * @param callback StatsCallback
     */
    public static void reportDownloadEvent(final Context context,
            final StatsCallback callback, final String packageName) {
        Map<String, Object> params = new HashMap<String, Object>(11);
        // The package id and app id come from the LogInfo stored locally for this package, so a
        // download that was never logged is not reported.
        LogInfo logInfo = LogDatabase.getLogByPackage(context, packageName);
        if (logInfo != null && logInfo.getPackageId() != -1) {
            params.put("packageId", logInfo.getPackageId());
            params.put("appid", logInfo.getAppId());
            params.put("pkgName", context.getPackageName());
            params.put("appVersion", SysUtil.getAppVersion(context));
            params.put("sdkVersion", "0.1.0");
            params.put("deviceID", SysUtil.getDeviceId(context));
            params.put("deviceModel", SysUtil.getDeviceModel());
            params.put("carrier", SysUtil.getCarrier(context));
            params.put("access", SysUtil.getAccessType(context));
            params.put("os", SysUtil.getOs());
            params.put("timestamp", System.currentTimeMillis());
            // Type 2 marks the download report.
            new ApiAsyncTask(context, 2, callback,
                    params).execute();
        }
    }

    /**
     * 上报统计事件.
     * @param context Context
     * @param callback StatsCallback
     */
    public static void reportAdClickEvent(final Context context,
            final StatsCallback callback, final String packageName) {
        Map<String, Object> params = new HashMap<String, Object>(11);
        // Same lookup and fields as the download report, sent with type 3.
        LogInfo logInfo = LogDatabase.getLogByPackage(context, packageName);
        if (logInfo != null && logInfo.getPackageId() != -1) {
            params.put("appid", logInfo.getAppId());
            params.put("packageId", logInfo.getPackageId());
            params.put("pkgName", context.getPackageName());
            params.put("appVersion", SysUtil.getAppVersion(context));
            params.put("sdkVersion", "0.1.0");
            params.put("deviceID", SysUtil.getDeviceId(context));
            params.put("deviceModel", SysUtil.getDeviceModel());
            params.put("carrier", SysUtil.getCarrier(context));
            params.put("access", SysUtil.getAccessType(context));
            params.put("os", SysUtil.getOs());
            params.put("timestamp", System.currentTimeMillis());
            new ApiAsyncTask(context, 3, callback,
                    params).execute();
        }
    }

}
