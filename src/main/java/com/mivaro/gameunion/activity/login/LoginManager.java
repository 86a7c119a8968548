/*
 * Holds the single login state for the process. init builds the one instance, which loads the
 * persisted session into a UserSession, passes the app version to the SDK class a.b and registers
 * two broadcast receivers on the given context. Static entry points open LoginActivity in
 * different modes, start logins through a.b, parse JSON replies into LoginCredentials, and persist
 * tokens and user info. Logins routed through qihooCallback report to the single loginCallback
 * field, so a later call replaces an earlier listener. Changes are announced by the token-update
 * broadcast, whose TOKEN_UPDATE_TYPE is 1 for saved tokens, 2 for saved user info, 3 for
 * SessionTokenReceiver's reply and 4 for logout.
 */
package com.mivaro.gameunion.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.db.sdkuser.SdkUserDao;
import com.mivaro.gameunion.entity.SdkUserRecord;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.notificationbar.NotificationReceiver;
import com.mivaro.gameunion.preference.AccountHelper;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public final class LoginManager {

	/**
	 * Set by the constructor; the static accessors treat null as not initialized and then return
	 * null or false, or do nothing.
	 */
	private static LoginManager instance = null;
	Context context;
	/**
	 * Created in the constructor; the receivers and callbacks read and change this same object
	 * directly.
	 */
	UserSession userSession = null;

	private BroadcastReceiver userJsonReceiver = new UserJsonUpdateReceiver(
			this);
	private BroadcastReceiver tokenUpdateReceiver = new SessionTokenReceiver(
			this);
	/**
	 * Listener for the current qihooCallback login; the callbacks call it and set it to null on
	 * failure, and each new login call overwrites it.
	 */
	LoginResultListener loginCallback = null;

	/**
	 * Shared SDK callback handed out by setLoginCallback, loginWithCallback and
	 * loginWithAccountCallback; replies arrive in LoginResponseCallback.a.
	 */
	private com.qihoo.gamecenter.sdk.login.a.c qihooCallback = new LoginResponseCallback(
			this);

	private LoginManager(Context context) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// The name passed on is the literal prefix plus the package versionName, so
			// versionName "2.1" gives "gameunion2.1"; if the lookup fails, an empty name and code
			// 0 are passed.
			versionName = "gameunion";
			versionName += packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		com.qihoo.gamecenter.sdk.login.a.b.a(versionName, versionCode);
		// Assigned before the session is built and the receivers registered, so getInstance
		// already returns this object during the rest of construction.
		if (instance == null) {
			instance = this;
		}
		this.context = context;

		userSession = new UserSession(this.context);

		// Both receivers are registered on the init context; unregisterReceivers on this instance
		// is what removes them.
		registerTokenUpdateReceiver(this.context, this.tokenUpdateReceiver);
		registerUserJsonUpdateReceiver(this.context, this.userJsonReceiver);
	}

	/***
	 * 本用户信息刷新广播；
	 * 其他账号登陆时，通过广播通知其他以登陆账号，如有统一账号，直接更新信息；登陆、退出登陆，通过广播接收信息；
	 */
	public static void registerTokenUpdateReceiver(Context context,
			BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.mivaro.gameunion.broadcast_user_token_update");
				context.registerReceiver(receiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void unregisterTokenUpdateReceiver(Context context,
			BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void registerUserJsonUpdateReceiver(Context context,
			BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.mivaro.gameunion.BROADCAST_USER_JSON_UPDATE");
				context.registerReceiver(receiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unregisterUserJsonUpdateReceiver() {
		if (context != null && userJsonReceiver != null) {
			try {
				context.unregisterReceiver(userJsonReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the first call with a non-null context creates the manager; later calls are ignored
	 * even with a different context.
	 */
	public static void init(Context context) {
		if (instance == null && context != null) {
			instance = new LoginManager(context);
		}
	}

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * 是否已登陆。
	 * 
	 */
	public static boolean isLoggedIn() {
		// True only when user id, access token, account, qt and the user info with its qid are all
		// present, as UserSession.isIncomplete checks.
		return instance != null
				&& instance.userSession != null
				&& !instance.userSession
						.isIncomplete();
	}

	/**
	 * Null before init; afterwards the session's qt, which is null again after a clear.
	 */
	public static String getQt() {
		return instance != null && instance.userSession != null ? instance.userSession.qt
				: null;
	}
	/**
	 * 静默登陆
	 * */
	public static void quietLogin() {
		// Needs network and an already complete session; it passes the stored account and qt from
		// SdkUserDao to a.b.b, and QuietLoginCallback handles the reply.
		if (instance != null && NetworkUtils.isNetworkConnected(instance.context) && isLoggedIn()) {
			SdkUserRecord sdkUser = SdkUserDao.loadUser(instance.context);
			if (sdkUser != null && !TextUtils.isEmpty(sdkUser.account)) {
				com.qihoo.gamecenter.sdk.login.a.b.b(instance.context, sdkUser.account, sdkUser.qt, new QuietLoginCallback(instance));
			}
		}
	}

	/**
	 * Unregister errors, such as a receiver that was already removed, are printed and ignored.
	 */
	public final void unregisterReceivers() {
		unregisterTokenUpdateReceiver(context, this.tokenUpdateReceiver);
		unregisterUserJsonUpdateReceiver();
	}

	public static Context getContext() {
		return instance == null ? null : instance.context;
	}

	public static UserSession getUserSession() {
		return instance == null ? null : instance.userSession;
	}

	/**
	 * 登录入口
	 */
	private void startLoginActivity(int loginViewId,int showLoginUiParam,String showLoginUiParamString ) {
		/* intent: 正常跳转到授权界面 */
		Intent intent = new Intent(this.context, LoginActivity.class);
		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
		// start an activity.
		if (!(this.context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		//跳转参数
		if(showLoginUiParam!=0){
			intent.putExtra("SHOW_LOGIN_UI_PARAM", showLoginUiParam);
		}
		//账户
		if(!TextUtils.isEmpty(showLoginUiParamString)){
		    intent.putExtra("SHOW_LOGIN_UI_PARAM_STRING", showLoginUiParamString);
		}
		// Callers in this class pass 0 from showLogin, 2 from showRelogin and 3 from
		// showLoginWithAccount.
		intent.putExtra("login_ui_id", loginViewId);
		this.context.startActivity(intent);
	}

	/**
	 * 带账号打开登录界面。
	 */
	public static void showLoginWithAccount(String account) {
		if (instance != null) {
			// Sends UI parameter 2 with the account as the string extra; an empty account leaves
			// that extra out.
			instance.startLoginActivity(3, 2, account);
		}
	}

	/**
	 * 开始登录流程。
	 */
	public static void showLogin() {
		// A second call while LoginActivity reports itself active opens nothing.
		if (instance != null && !LoginActivity.isActive()) {
			instance.startLoginActivity(0, 0, null);
		}
	}

	/**
	 * 开始重登录流程。
	 */
	public static void showRelogin() {
		if (instance != null) {
			instance.startLoginActivity(2, 1, null);
		}
	}

	/**
	 * 通过360 SDK登录，结果直接交给传入的回调。
	 */
	public static void loginWithQihoo(String username, String password,
			String appKey, String appSecret,
			com.qihoo.gamecenter.sdk.login.a.c callback) {
		// The reply goes straight to the caller's SDK callback, so loginCallback is left untouched
		// and nothing here saves the result.
		if (instance != null && instance.context != null
				&& !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(password)) {
			com.qihoo.gamecenter.sdk.login.a.b.b(instance.context, username,
					password, appKey, appSecret, callback);
		}
	}

	public static void loginWithCallback(final String username,
			final String password, String appKey, String appSecret,
			final LoginResultListener callback) {
		if (instance != null && instance.context != null
				&& !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(password)) {
			// Stored before the SDK call so that LoginResponseCallback finds it when the reply
			// arrives.
			instance.loginCallback = callback;
			com.qihoo.gamecenter.sdk.login.a.b.a(instance.context, username,
					password, appKey, appSecret, instance.qihooCallback);
		}
	}

	/**
	 * 通过广播通知其他已登陆实例用户状态的变化
	 */
	boolean sendTokenUpdateBroadcast(int updateType) {
		// Token fields and the session's toString are added only for a complete session, so the
		// type 4 sent by logout after clearing carries just the type. setPackage limits delivery
		// to receivers in this app's package. The result is false only when the context or session
		// is missing.
		boolean result = false;
		if (context != null && userSession != null) {
			Intent intent = new Intent("com.mivaro.gameunion.broadcast_user_token_update");
			if (!userSession.isIncomplete()) {
				intent.putExtra("TOKEN_UPDATE_FROM",
						userSession.toString());
				intent.putExtra("qid", userSession.userId);
				intent.putExtra("access_token", userSession.accessToken);
				intent.putExtra("qt", userSession.qt);
				intent.putExtra("account", userSession.account);
			}
			intent.putExtra("TOKEN_UPDATE_TYPE", updateType);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			result = true;
		}
		return result;
	}

	/**
	 * 解析登录 返回的数据
	 * */
	public static LoginCredentials parseLoginResult(String retStr) {
		// errno goes to loginType (default -1) and errmsg to userId; only for errno 0 are data
		// fields copied: access_token into username, qt into password, qid into sessionToken,
		// account into avatarUrl. Empty or malformed input returns null. Example:
		// {"errno":0,"data":{"qid":"7"}} yields loginType 0, sessionToken "7" and empty strings
		// for the other three.
		LoginCredentials loginResult = null;
		if (!TextUtils.isEmpty(retStr)) {
			loginResult = new LoginCredentials();
			try {
				JSONObject jsonRet = new JSONObject(retStr);
				loginResult.loginType = jsonRet.optInt("errno", -1);
				loginResult.userId = jsonRet.optString("errmsg", null);
				if (loginResult.loginType == 0) {
					JSONObject jsonData = jsonRet.optJSONObject("data");
					if (jsonData != null) {
						//accesstoken
						loginResult.username = jsonData.optString("access_token");
						//qt
						loginResult.password = jsonData.optString("qt");
						//userid
						loginResult.sessionToken = jsonData.optString("qid");
						//account
						loginResult.avatarUrl = jsonData.optString("account");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				loginResult = null;
			}
		}
		return loginResult;
	}

	/**
	 * 解析返回的错误码和错误信息
	 * */
	public static LoginCredentials parseErrorResult(String retStr) {
		// Same errno and errmsg mapping as parseLoginResult without reading data, so a reply
		// lacking errno gives loginType -1.
		LoginCredentials loginResult = null;
		if (!TextUtils.isEmpty(retStr)) {
			loginResult = new LoginCredentials();
			try {
				JSONObject jsonRet = new JSONObject(retStr);
				loginResult.loginType = jsonRet.optInt("errno", -1);
				loginResult.userId = jsonRet.optString("errmsg", null);
			} catch (Exception e) {
				e.printStackTrace();
				loginResult = null;
			}
		}
		return loginResult;
	}

	/**
	 * 保存服务器返回的登录数据
	 * */
	public static void saveLoginResult(
			LoginCredentials loginResult) {
		// Copies the credentials into the live session with the parseLoginResult mapping, then
		// replaces the stored record with one holding only tokens and no raw JSON, which the
		// UserSession constructor will not restore by itself. The type 1 broadcast then lets
		// SessionTokenReceiver re-read the tokens.
		if (instance != null && instance.userSession != null
				&& loginResult != null && !loginResult.isIncomplete()) {
			instance.userSession.userId = loginResult.sessionToken;
			instance.userSession.qt = loginResult.password;
			instance.userSession.accessToken = loginResult.username;
			instance.userSession.account = loginResult.avatarUrl;
			// 只写入token，不写入用户信息
			UserSession session = instance.userSession;
			if (session.context != null) {
				SdkUserDao.clearUser(session.context);
				SdkUserRecord dbRecord = new SdkUserRecord();
				dbRecord.userId = session.userId;
				dbRecord.accessToken = session.accessToken;
				dbRecord.qt = session.qt;
				dbRecord.account = session.account;
				SdkUserDao.saveUser(session.context, dbRecord);
			}
			instance.sendTokenUpdateBroadcast(1);
		}
	}

	/**
	 * This overload sends only the local refresh-user broadcast, while the one-argument overload
	 * announces type 2 on the token-update broadcast.
	 */
	public static void updateUserInfo(Context context, UserInfoEntity userInfo) {
		if (instance != null && instance.userSession != null
				&& userInfo != null && context != null && !TextUtils.isEmpty(userInfo.rawJson)) {
			// save clears userInfo.rawJson after writing, so passing the same entity a second time
			// is ignored by the rawJson check.
			instance.userSession.userInfo = userInfo;
			instance.userSession.save();
			UserSession.sendRefreshBroadcast(context);
		}
	}
	/**
	 * Used after a user-info fetch; on the type 2 broadcast SessionTokenReceiver reloads if its
	 * session string differs, then replies with type 3.
	 */
	public static void updateUserInfo( UserInfoEntity userInfo) {
		if (instance != null && instance.userSession != null
				&& userInfo != null && !TextUtils.isEmpty(userInfo.rawJson)) {
			instance.userSession.userInfo = userInfo;
			instance.userSession.save();
			instance.sendTokenUpdateBroadcast(2);
		}
	}


	/**
	 * 设定登录回调。登录完成时回调通知调用端。
	 */
	public static void setLoginCallback(LoginResultListener callback) {
		// Replaces loginCallback and hands qihooCallback to a.b.a, so later replies through it
		// reach the new listener.
		if (instance != null && instance.context != null) {
			instance.loginCallback = callback;
			com.qihoo.gamecenter.sdk.login.a.b.a(instance.context,
					instance.qihooCallback);
		}
	}

	/**
	 * 退出登陆。
	 */
	public static void logout() {
		// Cookies, the maintabpoint rows and notifications are cleared first. The session is
		// cleared before the type 4 broadcast, so that broadcast carries no token fields. The
		// stored login state is set to false last.
		if (instance != null && instance.userSession != null) {
			Context context = instance.context;
			if (context != null) {
				CookieSyncManager.createInstance(context.getApplicationContext());
				CookieManager.getInstance().removeAllCookie();
			}
			// 清除数据库中所有分栏的点
			context = instance.context;
			if (context != null) {
				try {
					SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
					// A null where clause deletes every row; a failure is printed and logout goes
					// on.
					db.delete("maintabpoint", null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			NotificationReceiver.cancelAllNotifications(instance.context);
			clearSession();
			com.qihoo.gamecenter.sdk.login.a.b
					.a(instance.context);
			instance.sendTokenUpdateBroadcast(4);
			AccountHelper.updateLoginState(instance.context, false);
		}
	}

	public static void clearSession() {
		if (instance != null && instance.userSession != null) {
			instance.userSession.clear();
		}
	}

	/**
	 * Needs no init; it uses whatever context the caller passes to a.b.b.
	 */
	public static void removeQihooCallback(Context context,
			com.qihoo.gamecenter.sdk.login.a.c callback) {
		if (context != null) {
			com.qihoo.gamecenter.sdk.login.a.b.b(context,
					callback);
		}
	}

	public static UserInfoEntity getUserInfo() {
		return instance == null || instance.userSession == null ? null
				: instance.userSession.userInfo;
	}

	public static String getUserId() {
		return instance == null || instance.userSession == null ? null
				: instance.userSession.userId;
	}

	/**
	 * 选择头像，编辑用户信息
	 * */
	public static void startUserSettingActivity() {
		// Needs network; opens LoginActivity with SHOW_USER_SETTING_UI set to 1 and no
		// login_ui_id, using the same new-task rule as startLoginActivity.
		if (instance != null && NetworkUtils.isNetworkConnected(instance.context)) {
			Intent intent = new Intent(instance.context,LoginActivity.class);
			if (!(instance.context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("SHOW_USER_SETTING_UI", 1);
			instance.context.startActivity(intent);
		}
	}

	// 找回密码
	public static void openFindPassword() {
		if (instance != null && instance.context != null) {
			ActivityLauncher.openSimpleWebView(instance.context,
					instance.context.getString(R.string.find_pwd),
					"https://i.360.cn/findpwdwap?client=app", true);
		}
	}

	/**
	 * Requires a non-empty uid; the reply goes to the given callback, not to loginCallback.
	 */
	public static void loginWithUserCallback(String uid,
			com.qihoo.gamecenter.sdk.login.a.c callback) {
		if (instance != null && instance.context != null
				&& !TextUtils.isEmpty(uid)) {
			com.qihoo.gamecenter.sdk.login.a.b.a(instance.context, uid, callback);
		}
	}

	/**
	 * Same listener handling as loginWithCallback, with no app key or secret.
	 */
	public static void loginWithAccountCallback(String account, String psw, final LoginResultListener callback) {
		if (instance != null && instance.context != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw)) {
			instance.loginCallback = callback;
			com.qihoo.gamecenter.sdk.login.a.b.a(instance.context, account, psw, instance.qihooCallback);
		}
	}


	public static void autoLoginIfNeeded() {
		// Starts no login: for a complete session whose nick or avatar is empty or whose gender is
		// 0, it opens the user-setting screen.
		if (getUserSession() != null && LoginManager.isLoggedIn()
				&& !getUserSession().hasFullInfo()) {
			startUserSettingActivity();
		}
	}

	public static boolean isFullyLoggedIn() {
		// True only for a complete session whose user info has gender exactly 2; any other gender
		// gives false.
		return LoginManager.isLoggedIn()
				&& getUserSession() != null
				&& getUserSession().userInfo != null
				&& getUserSession().userInfo.gender == 2;
	}

	public static String hashLoginValue(String str) {
		return com.qihoo.gamecenter.sdk.login.a.b.a(str);
	}
}
