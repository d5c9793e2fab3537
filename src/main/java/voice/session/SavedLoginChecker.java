/*
 * Attempts one automatic Sina login from credentials left on the device. If the cached file
 * loginKey.txt exists, its "weiboid" value is combined with the token and expiry time stored in
 * the com_sina_vote_weibo preferences and with the device id. When all four are present and the
 * token is still valid, UserAccountLoginTask runs and reports to handler. The cache file is then
 * deleted, so later calls find nothing.
 */
package voice.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.net.CacheManager;
import com.almefen.net.task.UserAccountLoginTask;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.util.ToolUtil;

public final class SavedLoginChecker {
    /**
     * Returns false on every path; whether a login was started shows only through messages on
     * handler.
     */
    public static boolean tryAutoLogin(Context mContext, Handler handler) {
        try {
            CacheManager cache = CacheManager.getInstance();
            if (CacheManager.exists("loginKey.txt")) {
                String content = cache.read("loginKey.txt");
                JSONObject jsonObject = new JSONObject(content);
                String oldUid = jsonObject.optString("weiboid");
                SharedPreferences sharedPreferences = mContext
                        .getSharedPreferences("com_sina_vote_weibo",
                                Context.MODE_APPEND);
                // Missing preferences give "" and 0, which fail the checks below and skip the
                // login.
                String oldToken = sharedPreferences.getString("token", "");
                long oldExpire = sharedPreferences.getLong("expiresTime", 0);
                String oldDeviceId = ToolUtil.getDeviceId(mContext);
                UserAccount old = null;
                // Expiry must be positive and every string non-empty; otherwise no task is
                // started.
                if ((!TextUtils.isEmpty(oldUid)) && (!TextUtils.isEmpty(oldToken))
                        && (oldExpire > 0) && (!TextUtils.isEmpty(oldDeviceId))) {
                    Oauth2AccessToken accessToken = new Oauth2AccessToken(oldToken,
                            String.valueOf(oldExpire));
                    if (accessToken.isSessionValid()) {
                        old = new UserAccount(SocialPlatform.SINA, oldUid,
                                oldToken, oldExpire);
                        UserAccountLoginTask task = new UserAccountLoginTask(
                                handler,
                                old, oldDeviceId);
                        task.execute(new Void[0]);
                    }
                }
                // Deleted whether or not a login was started, as long as nothing above threw.
                cache.delete("loginKey.txt");
            }
        } catch (Exception e) {
            // Unreadable or malformed cache content lands here; it is printed and the file stays.
            e.printStackTrace();
        }
        return false;
    }
}
