/*
 * Static helpers for checking connectivity and clearing web cookies. getNetworkType keeps its
 * result in the shared static networkType and queries ConnectivityManager again only while that
 * value is zero or negative. Once wifi or mobile has been seen, the value stays until the field is
 * reset; isNetworkUnavailable builds on it. isNetworkAvailable instead asks for the active network
 * on every call.
 */
package voice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

//网络状态判断工具类
public final class NetworkUtil {
    /**
     * -1 means not yet checked; shared by every caller in the process.
     */
    public static int networkType = -1;

    public static boolean isNetworkAvailable(Context paramContext) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (localNetworkInfo != null) && (localNetworkInfo.isAvailable());
    }

    public static boolean isNetworkUnavailable(Context context) {
        if (getNetworkType(context) <= 0) {
            return true;
        }
        return false;
    }

    // 2 = wifi, 1 = mobile, 0 = none; cached once connected
    public static int getNetworkType(Context context) {
        // Only zero or negative values trigger a lookup; e.g. after a wifi result of 2, later
        // calls return 2 without querying.
        if (networkType <= 0) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            // Wifi is checked first, so when both wifi and mobile are connected the result is 2.
            if (NetworkInfo.State.CONNECTED == wifiState) {
                networkType = 2;
            } else {
                NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
                if (NetworkInfo.State.CONNECTED == mobileState) {
                    networkType = 1;
                } else {
                    networkType = 0;
                }
            }
            if (networkType <= 0) {
                // Every lookup that finds no connection shows this toast, so repeated calls while
                // offline toast each time.
                Toast.makeText(context, context.getString(2131296283), Toast.LENGTH_SHORT).show();
            }
        }
        return networkType;
    }

    public static void clearCookies(Context context) {
        // The sync manager is created before CookieManager is used, then all cookies are removed.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

}
