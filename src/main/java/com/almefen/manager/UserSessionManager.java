/*
 * Holds the process-wide login session: the OAuth2 access token, the current user account and a
 * cache of that user's linked accounts. The single eager instance loads the stored user from local
 * storage when it is constructed. Whenever there is no valid login, the static setters put a
 * placeholder account with id 0 in place, so these paths replace ktvuser rather than leave it
 * null. Logged-in state needs both a valid token and a positive user id. Linked accounts are
 * stored as Gson JSON under the user's decimal id, apart from the user record.
 */
package com.almefen.manager;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.almefen.core.LocalStorage;
import com.almefen.core.StringUtils;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;

public class UserSessionManager {

    /**
     * Created eagerly at class initialization, so the constructor's disk read happens on the first
     * use of any static member.
     */
    private static final UserSessionManager instance = new UserSessionManager();

    /**
     * Storage key for the current user's JSON record; storeUserToDisk writes it, startup reads it
     * and logout removes it.
     */
    private static final String KEY = "loginKey.txt";// 保存授权
    public Oauth2AccessToken accessToken; // 全局变量
                                           // 记录登陆的access_token
    public UserAccount ktvuser;

    /**
     * Linked-account cache; it may belong to a different id than ktvuser, which is why
     * checkOtherAccounts compares ids before using it.
     */
    public UserAccounts mUserAccounts; // 用户账户分享

    private UserSessionManager() {
        this.ktvuser = loadFromDisk();
    }

    /**
     * Builds the stored user record by hand. Text fields go through StringUtils.encode, and email
     * and signature are left out when null. A null account gives null, so the callers' isEmpty
     * check skips the write. If a put throws, the fields added so far are still returned.
     */
    private static String ObjectToJson(UserAccount data)
    {
        if (data == null) {
            return null;
        }
        
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("weiboid", data.weiboId);
            jsonObj.put("singerid", data.singerId);
            jsonObj.put("nickname", StringUtils.encode(data.nickname));
            jsonObj.put("title", StringUtils.encode(data.title));
            jsonObj.put("headphoto", StringUtils.encode(data.headPhoto));
            jsonObj.put("gender", data.gender);
            jsonObj.put("level", data.level);
            jsonObj.put("location", StringUtils.encode(data.location));
            jsonObj.put("astro", data.astro);
            jsonObj.put("agetag", data.ageTag);
            if (data.email != null) {
                jsonObj.put("email", (data.email));
            }
            if (data.signature != null) {
                jsonObj.put("signature", (data.signature));
            }
            jsonObj.put("fansnum", data.fansNum);
            jsonObj.put("score", data.score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }
    
    /**
     * Loads the cache from storage when it is missing or belongs to another id. It then returns
     * true only if the cache matches the current id and lists at least one account. A placeholder
     * user with id 0 gives false without touching storage.
     */
    private boolean checkOtherAccounts() {
        boolean haveOther = false;
        if (ktvuser != null && ktvuser.weiboId > 0) {
            if (mUserAccounts == null || mUserAccounts.getUserId() != ktvuser.weiboId) {
                getMyOtherAccounts(ktvuser.weiboId);
            }

            if (mUserAccounts != null) {
                if (mUserAccounts.getUserId() == ktvuser.weiboId
                        && mUserAccounts.getAccounts().size() > 0) {
                    haveOther = true;
                }
            }
        }
        return haveOther;
    }

    /**
     * Placeholder for no login: id 0 fails every weiboId > 0 test in this class, and the text
     * fields are empty strings rather than null.
     */
    private static UserAccount fakeUser() {
        UserAccount fakeAccount = new UserAccount();
        fakeAccount.weiboId = 0;
        fakeAccount.headPhoto = "";
        fakeAccount.nickname = "" ;
        fakeAccount.title = "";
        
        return fakeAccount;
    }
    
    public static Oauth2AccessToken getAccessToken() {
        return getInstance().accessToken;
    }

    public static UserAccount getCurrentUser() {
        return getInstance().ktvuser;
    }

    public static long getCurrentUserWeiboID() {
        return getInstance().ktvuser.weiboId;
    }
    
    public static String getCurrentUserWeiboIDstr() {
        return String.valueOf(getInstance().ktvuser.weiboId);
    }

    /**
     * The instance is final and created eagerly, so the lock only serializes callers; it has no
     * part in initialization.
     */
    public static synchronized UserSessionManager getInstance() {
        return instance;
    }

    /**
     * Reads the JSON stored under the decimal user id. The enum adapter must match
     * writeMyOtherAccounts so SocialPlatform round-trips as its ordinal. An exception leaves
     * mUserAccounts as it was.
     */
    private void getMyOtherAccounts(long weiboId)  {
        String userId = String.valueOf(weiboId);
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(SocialPlatform.class, new EnumSerializer(this));
            String content = LocalStorage.getInstance().read(userId);
            // Gson returns null for null or empty content, which clears the cache;
            // checkOtherAccounts then reports no accounts.
            mUserAccounts = builder.create().fromJson(content, UserAccounts.class);
        } catch (Exception e) {
        }
    }

    public UserAccounts getUserAccounts() {
        // Returns the cache only when it belongs to the current user and is non-empty, loading it
        // from storage first if needed; otherwise returns null.
        return checkOtherAccounts() ? mUserAccounts : null;
    }

    public static String getStrAccessToken() {
        return getInstance().accessToken.getToken();
    }

    public static boolean isAleadyLogin() {
        // All four conditions must hold: a token exists, it reports a valid session, a user exists
        // and that user's id is positive. The placeholder therefore never counts as logged in.
        if (getAccessToken() != null && getAccessToken().isSessionValid()
                && getCurrentUser() != null && getCurrentUser().weiboId > 0) {
            return true;
        }
        return false;
    }

    private UserAccount loadFromDisk() {
        UserAccount account;
        try {
            LocalStorage storage = LocalStorage.getInstance();
            if (LocalStorage.exists(KEY)) {
                String data = storage.read(KEY);
                // A missing key gives the placeholder, and a read or parse failure is caught below
                // and also gives the placeholder, so construction always leaves a non-null user.
                account = new UserAccount(new JSONObject(data));
            } else {
                account = fakeUser();
            }

        } catch (Exception e) {
            e.printStackTrace();
            account = fakeUser();
        }
        return account;
    }

    /**
     * Order matters here. The user becomes the placeholder first, then a fresh token is installed,
     * and that setter resets the user again if not logged in. The linked-account cache stays in
     * memory, but getUserAccounts hides it because the placeholder id is 0.
     */
    public static void logout() {
        // 清空授权和用户信息
        setCurrentUser(null, null);
        setAccessToken(new Oauth2AccessToken());
        // 清除存储的登录信息
        LocalStorage.getInstance().remove(KEY);
    }

    public static void setAccessToken(Oauth2AccessToken accessToken) {
        getInstance().accessToken = accessToken;
        // Checks the combined state after the swap: if the new token is null or invalid, or no
        // real user is set, the current user falls back to the placeholder.
        if (!isAleadyLogin()) {
            getInstance().ktvuser = fakeUser();
        }
    }

    public static void setCurrentUser(UserAccount user, String json) {
        try {
            // Only ids above 0 are kept; a null user or a non-positive id becomes the placeholder.
            // The account is assigned before the write, so if storing the JSON throws, the catch
            // replaces it with the placeholder too. Empty JSON updates memory only.
            if (user != null) {
                if (user.weiboId > 0) {
                    getInstance().ktvuser = user;
                    if (!TextUtils.isEmpty(json)) {
                        getInstance().storeUserToDisk(json);
                    }
                } else {
                    getInstance().ktvuser = fakeUser();
                }
            } else {
                getInstance().ktvuser = fakeUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getInstance().ktvuser = fakeUser();
        }
    }

    private void storeUserToDisk(String data) {
        LocalStorage.getInstance().write(KEY, data);
    }

    public static void updateCurrentUserHead(UserAccount user) {
        try {
            if (user != null) {

                if (user.weiboId > 0) {
                    // Only headPhoto changes in memory, but the record written to disk is built
                    // from the whole passed account, so every field of the stored record comes
                    // from that account.
                    getCurrentUser().headPhoto = user.headPhoto;// 只负责更新头像图片
                    String jsondata = ObjectToJson(user);

                    if (!TextUtils.isEmpty(jsondata)) {
                        getInstance().storeUserToDisk(jsondata);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateCurrentUserHead(UserAccount user, String json) {
        try {
            if (user != null) {
                // Same as the one-argument version, except the caller supplies the JSON to store
                // instead of it being built from the account; empty JSON leaves storage untouched.
                if (user.weiboId > 0) {
                    getInstance().ktvuser.headPhoto = user.headPhoto;// 只负责更新头像图片
                    if (!TextUtils.isEmpty(json)) {
                        getInstance().storeUserToDisk(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserAccounts(UserAccounts userAccounts) {
        // Accepted only for the current user's id with at least one account; anything else is
        // ignored, and neither the cache nor storage changes.
        if (userAccounts != null && userAccounts.getUserId() == ktvuser.weiboId
                && userAccounts.getAccounts().size() > 0) {
            mUserAccounts = userAccounts;
            writeMyOtherAccounts(mUserAccounts);
        }
    }

    private void writeMyOtherAccounts(UserAccounts userAccounts)  {
        // Keyed by the decimal user id, the same key getMyOtherAccounts reads. Failures are
        // swallowed, so the in-memory cache set by setUserAccounts can differ from what is stored.
        String userId = String.valueOf(userAccounts.getUserId());
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(SocialPlatform.class, new EnumSerializer(this));
            String json = builder.create().toJson(userAccounts);
            LocalStorage.getInstance().write(userId, json);
        } catch (Exception e) {
        }
    }

}
