/*
 * Keeps the signed-in user's profile together with a map from each SocialPlatform to its bound
 * UserAccount. The profile comes either from a JSON object with snake-case keys or from a string
 * produced by write(). bindAccount, isBindAccount and unbindAccount edit the map, and
 * canUnbindAccount relies on the SINA and QQ count from checkLoginAccounts.
 */
package voice.entity;

import android.text.TextUtils;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the signed-in user plus the third-party accounts bound to it, keyed by SocialPlatform.
 * write() and the String constructor round-trip the same camel-case keys.
 */
public class UserAccounts extends Singer implements Serializable {
    private static final long serialVersionUID = 7484018462863426493L;

    private static final String TAG = "UserAccounts";

    public int accounttypeid;

    public String accounttype;

    public boolean isfirstlogin;

    public String birthday;

    public int score;

    public String location;

    public String token;

    /**
     * Recomputed by checkLoginAccounts as the number of SINA and QQ keys in accounts, so it runs
     * from 0 to 2. The String constructor restores it and write() saves it.
     */
    private int loginAccountNum = 0;// 登录的社区个数，默认为0
    private Map<SocialPlatform, UserAccount> accounts = new HashMap<SocialPlatform, UserAccount>();

    /**
     * Fills in empty strings and an accounttypeid of -1. The two parsing constructors run Singer's
     * no-argument constructor instead and do not get these values, so a missing key there gives 0
     * or an empty string.
     */
    public UserAccounts() {
        super();
        userId = 0L;
        headphoto = "";
        nickname = "";
        title = "";
        accounttypeid = -1;
        accounttype = "";
        isfirstlogin = false;
        birthday = "";
    }

    /**
     * Reads the string written by write(). A null or empty string leaves the field defaults and an
     * empty accounts map, and invalid JSON only prints a trace.
     */
    public UserAccounts(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jobject = new JSONObject(data);

                userId = jobject.optLong("uid");
                nickname = jobject.optString("nickname");
                gender = jobject.optInt("gender");
                headphoto = jobject.optString("headphoto");
                title = jobject.optString("title");
                score = jobject.optInt("score");
                level = jobject.optInt("level");
                location = jobject.optString("location");
                birthday = jobject.optString("birthday");
                accounttypeid = jobject.optInt("accounttypeid");
                accounttype = jobject.optString("accounttype");
                isfirstlogin = jobject.optBoolean("isfirstlogin");
                token = jobject.optString("token");
                loginAccountNum = jobject.optInt("loginAccountNum");

                int len = 0;
                JSONArray jArray = jobject.optJSONArray("accounts");
                if (jArray != null) {
                    len = jArray.length();
                }
                if (len > 0) {
                    accounts = new HashMap<SocialPlatform, UserAccount>();

                    for (int i = 0; i < len; i++) {
                        // Each element has to be a string holding one account. Any other element
                        // makes the cast throw, which ends parsing but keeps the accounts read so
                        // far.
                        String jStr = (String) jArray.get(i);
                        if (!TextUtils.isEmpty(jStr)) {
                            UserAccount account = new UserAccount(jStr);
                            accounts.put(account.type, account);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public UserAccounts(JSONObject obj) {
        if (obj != null) {
            try {
                // The uid is read as text and then parsed, so a non-numeric uid throws, the error
                // is logged and every later field stays unset.
                String uid = obj.optString("uid");
                if(!TextUtils.isEmpty(uid))
                    userId = Long.parseLong(uid);
                nickname = ApiHelper.decodeString(obj.optString("nickname"));
                gender = obj.optInt("gender");
                headphoto = ApiHelper.decodeString(obj.optString("headphoto"));
                title = ApiHelper.decodeString(obj.optString("title"));
                score = obj.optInt("score");
                level = obj.optInt("level");
                location = ApiHelper.decodeString(obj.optString("location"));
                birthday = obj.optString("birthday");
                accounttypeid = obj.optInt("account_type_id");
                accounttype = obj.optString("account_type");
                // Only the integer 1 sets isfirstlogin; 0, a missing key or any other number gives
                // false.
                if (obj.optInt("is_first_login") == 1)
                    isfirstlogin = true;
                else
                    isfirstlogin = false;
            } catch (Exception e) {
                AppLog.error("KaraokeApp", "parser UserAccounts error...");
            }
        }
    }

    /**
     * 绑定第三方帐号
     */
    public boolean bindAccount(UserAccount account) {
        // The account needs a type and a non-empty token. A valid one replaces any account already
        // bound for that type, and true is returned.
        if (account != null && account.type != null
                && !TextUtils.isEmpty(account.token)) {
            accounts.put(account.type, account);
            return true;
        }
        return false;
    }

    /**
     * 判断第三方帐号是否可以被取消绑定
     */
    public boolean canUnbindAccount(SocialPlatform type) {
        // Refreshes loginAccountNum first, so the answer reflects the map as it is now rather than
        // the stored count.
        checkLoginAccounts();

        if (type != SocialPlatform.SINA
                && type != SocialPlatform.QQ) {// 新浪和腾讯以外的帐号总是可以解除绑定
            return true;
        }
        // With only SINA bound the count is 1, so SINA cannot be unbound. With SINA and QQ both
        // bound the count is 2, so either can be.
        return loginAccountNum > 1;// 只登录一个第三方微博账号时不可删除解除操作
    }

    public void checkLoginAccounts() {
        loginAccountNum = 0;
        if (accounts != null && accounts.size() > 0) {
            if (accounts.containsKey(SocialPlatform.SINA)) {
                loginAccountNum++;
            }
            if (accounts.containsKey(SocialPlatform.QQ)) {
                loginAccountNum++;
            }
        }
    }

    /**
     * Returns 0 when the platform has no entry or its id is empty. A non-empty id must be numeric
     * text, since Long.valueOf throws otherwise.
     */
    public long get3PartyID(SocialPlatform type) {
        if (accounts.get(type) != null) {
            String id = accounts.get(type).id;
            if (!TextUtils.isEmpty(id))
                return Long.valueOf(id);
        }
        return 0;
    }

    /**
     * Returns the map itself, so changes made through it change this object.
     */
    public Map<SocialPlatform, UserAccount> getAccounts() {
        return accounts;
    }

    @Override
    public String getHeadPhoto100() {
        return ApiHelper.getImageUrl(headphoto, 0);
    }

    public UserAccount getUserAccount(SocialPlatform type) {
        if (type != null && accounts.size() > 0) {
            return accounts.get(type);
        }
        return null;
    }

    /**
     * isBindAccount:是否绑定了type的第三方平台的账户
     * 
     * @param newAccount 为true且该帐号可解除绑定时，将其移除
     * @return boolean
     */
    public boolean isBindAccount(SocialPlatform type, boolean newAccount) {
        // Only an entry with a non-empty token counts as bound; an entry with an empty token is
        // removed and false returned. With newAccount set, a bound entry is removed when
        // canUnbindAccount allows it, and true is still returned.
        if (type != null && accounts.size() > 0) {
            UserAccount account = accounts.get(type);
            if (account != null && account.type == type) {
                if (!TextUtils.isEmpty(account.token)) {
                    // 查看是否需要删除oldToken
                    if (newAccount && canUnbindAccount(type)) {
                        accounts.remove(type);
                    }
                    return true;
                } else {
                    accounts.remove(type);
                }
            }
        }
        return false;
    }

    /**
     * A null or empty map is ignored and the current one kept; otherwise the given map is stored
     * by reference.
     */
    public void setAccounts(Map<SocialPlatform, UserAccount> accounts) {
        if (accounts != null && accounts.size() > 0) {
            this.accounts = accounts;
        }
    }

    @Override
    public String toString() {
        return "UserAccounts [userId=" + userId + ", nickname=" + nickname
                + ", gender=" + gender + ", headphoto=" + headphoto
                + ", title=" + title + ", score=" + score + ", level=" + level
                + ", location=" + location + ", birthday=" + birthday
                + ", accounttypeid=" + accounttypeid + ", accounttype="
                + accounttype + ", isfirstlogin=" + isfirstlogin
                + ", loginAccountNum=" + loginAccountNum + ", accounts="
                + accounts + "]";
    }

    /**
     * True means a bound account with a token existed, not that it was removed. With only SINA
     * bound, unbindAccount(SINA) returns true and the entry stays.
     */
    public boolean unbindAccount(SocialPlatform type) {
        if (type != null) {
            return isBindAccount(type, true);
        }
        return false;
    }

    /**
     * Writes the keys the String constructor reads, with accounts as an array of
     * UserAccount.write() results in the map's iteration order. On an exception the trace is
     * printed and null is returned.
     */
    public String write() {
        String str = null;
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("uid", userId);
            jobject.put("nickname", nickname);
            jobject.put("gender", gender);
            jobject.put("headphoto", headphoto);
            jobject.put("title", title);
            jobject.put("score", score);
            jobject.put("level", level);
            jobject.put("location", location);
            jobject.put("birthday", birthday);
            jobject.put("accounttypeid", accounttypeid);
            jobject.put("accounttype", accounttype);
            jobject.put("isfirstlogin", isfirstlogin);
            jobject.put("token", token);
            jobject.put("loginAccountNum", loginAccountNum);

            JSONArray jArray = new JSONArray();
            for (Map.Entry<SocialPlatform, UserAccount> entry : accounts.entrySet()) {
                jArray.put(entry.getValue().write());
            }
            jobject.put("accounts", jArray);
            str = jobject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
