/*
 * Keeps the current user's account set in one process-wide instance and loads it from
 * CacheManager. Login is judged by whether the primary third-party token is present and unexpired.
 * The cache has a pointer key "account" whose value is the user id, and an entry under that id
 * holding the serialized UserAccounts. loadLocalAccount reads through the pointer, and
 * saveLocalAccount writes both. refreshSession runs from the constructor, getAccounts and
 * getAccountType. It reloads when no user with a positive id is held, then revalidates and updates
 * loggedIn.
 */
package voice.session;

import android.content.Context;
import android.text.TextUtils;

import com.almefen.net.CacheManager;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.global.AppStatus;

/**
 * 用户的登录验证和授权管理
 */
public final class UserSessionManager {
	/** 当前用户信息 */
	private UserAccounts accounts;
	/**
	 * Created when the class loads, so the first cache read happens on the class's first use.
	 */
	private static final UserSessionManager instance = new UserSessionManager();

	/** 用户是否登录 */
	public boolean loggedIn = false;

	private UserSessionManager() {
		// loggedIn is still false here, because field initializers run first, so refreshSession
		// always runs.
		if (!loggedIn) {
			refreshSession();
		}
	}

	public static synchronized UserSessionManager getInstance() {
		return instance;
	}

	public static boolean isLoggedIn() {
		// Returns the last computed flag without revalidating.
		return getInstance().loggedIn;
	}

	public static long getUserId() {
		// Reads accounts without refreshing, so it reflects the last load or setSession.
		return getInstance().accounts.userId;
	}

	public static String getUserIdString() {
		return String.valueOf(getInstance().accounts.userId);
	}

	public static SocialPlatform getAccountType() {
		// NONE when validation fails. On a valid session, accounttypeid 1 gives SINA and any other
		// value gives QQ.
		SocialPlatform value = SocialPlatform.NONE;
		if (getInstance().refreshSession()) {
			value = (getInstance().accounts.accounttypeid == 1) ? SocialPlatform.SINA : SocialPlatform.QQ;
		}
		return value;
	}

	/**
	 * 验证用户登录在第三方账号的授权状态
	 */
	private boolean validateSession() {
		// A session is valid only if userId and accounttypeid are positive and the primary account
		// (1 Sina, 2 QQ) has a token and a positive, unexpired expiry. Any other type id leaves it
		// invalid. The result is also stored in loggedIn.
		boolean value = false;
		if (accounts == null) {
			loadLocalAccount();
		}
		
		if (accounts != null && accounts.userId > 0 && accounts.accounttypeid > 0) {
			if (accounts.accounttypeid == 1) {// 新浪微博账号
				final UserAccount weiboAccount = accounts.getUserAccount(SocialPlatform.SINA);
				if (weiboAccount != null && !TextUtils.isEmpty(weiboAccount.token) && weiboAccount.expires > 0) {
					SinaShare share = new SinaShare();
					String token = weiboAccount.token;
					value = share.isTokenValid(weiboAccount.expires, false);
				}
			} else if (accounts.accounttypeid == 2) {// 腾讯QQ账号
				final UserAccount qqAccount = accounts.getUserAccount(SocialPlatform.QQ);
				if (qqAccount != null && !TextUtils.isEmpty(qqAccount.token) && qqAccount.expires > 0) {
					// The no-argument TencentShare leaves activity null; with showError false, no
					// dialog is built.
					TencentShare share = new TencentShare();
					value = share.isExpiresValid(qqAccount.expires, false);
				}
			}
		}
		loggedIn = value;
		return value;
	}

	/**
	 * 从本地获取账号信息
	 */
	private void loadLocalAccount() {
		// With no pointer, accounts is reset to a new UserAccounts. If a pointer exists but its
		// entry is empty, accounts is left as it was. Exceptions are logged and dropped.
		try {
			String name = CacheManager.getInstance().getString("account");
			AppLog.info("UserSessionManager", "获取本地记录的账号id---name: " + name);
			if (!TextUtils.isEmpty(name)) {
				String s = CacheManager.getInstance().getString(name);
				AppLog.verbose("UserSessionManager", "获取本地账户信息---s: " + s);
				if (!TextUtils.isEmpty(s)) {
					accounts = new UserAccounts(s);
					// accounts has just been assigned by new, so only the userId test can be true.
					if (accounts == null || accounts.userId <= 0) {
						loggedIn = false;
					}
					AppLog.verbose("UserSessionManager", "账户信息转换---mUserAccounts: "
							+ (accounts == null ? "null" : accounts.toString()));
				}
			} else {
				resetAccounts();
			}
		} catch (Exception e) {
			AppLog.error("UserSessionManager", "getMyLoginAccount error.");
		}
	}
	private void resetAccounts(){
		accounts = new UserAccounts();
	}

	/**
	 * 保存账号信息到本地
	 */
	private void saveLocalAccount() {
		AppLog.debug("UserSessionManager", "writeMyLoginAccount---mUserAccounts: "
				+ (accounts == null ? "null" : accounts.toString()));
		try {
			// An account set without a positive userId is never written; instead loggedIn is
			// cleared.
			if (accounts != null && accounts.userId > 0) {
				String s = accounts.write();
				AppLog.debug("UserSessionManager", "账户信息转换---s: " + s);

				// Keying the entry by user id lets handleLoginResponse find a user's earlier data
				// again after logout.
				String name = String.valueOf(accounts.userId);
				CacheManager.getInstance().putString("account", name);
				CacheManager.getInstance().putString(name, s);
			} else {
				loggedIn = false;
			}
		} catch (Exception e) {
			AppLog.error("UserSessionManager", "记录本地账户信息 error.");
		}
	}

	/**
	 * 刷新Session，如果已登录
	 */
	private boolean refreshSession() {
		if (accounts == null || accounts.userId <= 0) {
			loadLocalAccount();
		}
		loggedIn = validateSession();
		return loggedIn;
	}

	/**
	 * 处理登录的回调
	 */
	public final int handleLoginResponse(
			JSONObject json) { // 用户登录信息
		// 10000 means no usable login was found; 0 means the session was stored.
		int value = 10000;
		JSONObject mJsonUserInfo1 = json.optJSONObject("login_user_info");
		JSONObject mJson1 = json.optJSONObject("sinaweibo_account");
		JSONObject mJson2 = json.optJSONObject("tencent_account");

		UserAccounts usrAccount = new UserAccounts(mJsonUserInfo1);
		if (usrAccount.userId > 0) {
			/***获取本地是否已经存在此账户信息***/
			String name = CacheManager.getInstance().getString(String.valueOf(usrAccount.userId));
			AppLog.debug("UserSessionManager", "获取本地账户信息---s: " + name);
			if (!TextUtils.isEmpty(name)) {
				UserAccounts localAccount = new UserAccounts(name);
				AppLog.debug("UserSessionManager", "账户信息转换---localAccount: " + localAccount.toString());
				// The bound accounts from the cached entry replace those from the server's user
				// info. The server's platform accounts are applied on top below.
				if (localAccount.userId > 0) {
					usrAccount.setAccounts(localAccount.getAccounts());
				}
			}

			UserAccount account1 = new UserAccount(mJson1);// 新浪
			UserAccount account2 = new UserAccount(mJson2);// 腾讯

			// An id of two or more characters counts as present. If both are present,
			// accounttypeid keeps the server's value. If only one is present, accounttypeid is set
			// to that platform and the other platform is unbound. For example, with a Sina id and
			// an empty QQ id, account1 is bound, then the QQ branch sets accounttypeid to 1 and
			// unbinds QQ.
			if (account1.id.length() >= 2 || account2.id.length() >= 2) {
				if (account1.id.length() >= 2) {
					account1.type = SocialPlatform.SINA;
					usrAccount.bindAccount(account1);
				} else {
					usrAccount.accounttypeid = 2;
					usrAccount.unbindAccount(SocialPlatform.SINA);
				}
				if (account2.id.length() >= 2) {
					account2.type = SocialPlatform.QQ;
					usrAccount.bindAccount(account2);
				} else {
					usrAccount.accounttypeid = 1;
					usrAccount.unbindAccount(SocialPlatform.QQ);
				}
				// The top-level token copies the primary account's token; any type other than 1
				// takes the QQ token.
				if (usrAccount.accounttypeid == 1) {
					usrAccount.token = account1.token;
				} else {
					usrAccount.token = account2.token;
				}
				// With login true, loggedIn is set without validation, and then the merged set is
				// saved.
				setSession(usrAccount, true);
				// The push service asks for this user's notices (NotificationService).
				AppStatus.getInstance().getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit()
						.putLong("userid", usrAccount.userId).commit();
				value = 0;
			}
		}

		return value;
	}

	/**
	 * 缓存用户的登录信息
	 * 
	 * @param uc
	 *            用户信息
	 * @param login
	 *            刚登陆进行标识
	 */
	public final void setSession(
			UserAccounts uc, boolean login) {
		// Ignored when uc is null, has no positive userId or has no bound accounts; loggedIn is
		// then left unchanged.
		if (uc != null && uc.userId > 0 && uc.getAccounts().size() > 0) {
			accounts = uc;
			if (login) {
				loggedIn = true;
			} else {
				loggedIn = validateSession();
			}
			if(loggedIn){
				accounts.checkLoginAccounts();
				saveLocalAccount();
			}
		}
	}

	/**
	 * 取消用户绑定账户
	 * @param type
	 */
	public final void unbindAccount(SocialPlatform type) {
		// Saves only when the unbind call returns true.
		if (accounts != null && accounts.getAccounts().size() > 0 && accounts.unbindAccount(type)) {
			saveLocalAccount();
		}
	}

	/**
	 * @return 取当前会话
	 */
	public final UserAccounts getAccounts() {
		// Every call revalidates, which may reload from the cache and change loggedIn.
		refreshSession();
		return accounts;
	}

	/**
	 * 登出， 同时取消自动登录
	 */
	public final void logout() {
		// Only the "account" pointer is removed. The per-user entry stays, so the next login can
		// merge it. The push service no longer asks for the user's notices, and the next user's
		// pushed count starts afresh.
		loggedIn = false;
		resetAccounts();
		CacheManager.getInstance().remove("account");
		AppStatus.getInstance().getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit().remove("userid").remove("lastMsgId").commit();
	}

	/**
	 * 获取当前用户的Weibo Token
	 */
	public final Oauth2AccessToken getWeiboToken() {
		Oauth2AccessToken value = new Oauth2AccessToken();
		// Reads accounts without refreshing. With no Sina account, a token object with no values
		// set is returned.
		UserAccount account = accounts.getUserAccount(SocialPlatform.SINA);
		if (account != null) {
			// The stored expiry is in seconds (validation compares it with currentTimeMillis /
			// 1000), so it is multiplied by 1000 here.
			value.setExpiresTime(account.expires * 1000);
			value.setToken(account.token);
		}
		return value;
	}
}
