/*
 * Activity that shows one web page, given by the "open_url" extra, in a JavaScript-enabled
 * WebView, and exposes its annotated methods to page scripts under the name "mWebView". On
 * creation it reads the extras, writes login and device cookies for the page URL, sets up the
 * WebView and loads the page when a network is available. It also registers receivers for close,
 * token-update and charge-success broadcasts, and releases all three in onDestroy. Receivers and
 * many script callbacks do no UI work themselves but post numbered messages to the shared handler
 * field. The back action walks the WebView history before leaving the screen.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valvifen.qcoinsdk.QihooCoinSdk;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.AttentionBroadcastUtil;
import com.mivaro.gameunion.activity.myself.userinfopage.UserInfoPageActivity;
import com.mivaro.gameunion.activity.operation.IdentityCardVerificationActivity;
import com.mivaro.gameunion.activity.operation.task.GirlApplyDownloadTask;
import com.mivaro.gameunion.activity.operation.task.GirlApplyListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的浏览器
 */
@SuppressLint({ "HandlerLeak", "JavascriptInterface" })
public class SimpleWebView extends CustomTitleOnLineLoadingActivity implements
		GirlApplyListener {

	// Page address from the "open_url" extra; cookie setup, the first load and every reload all
	// use this field.
	protected String url;
	WebView webView;
	private ProgressBar progressBar;
	FrameLayout contentFrame;
	// Progress value at which the bar is hidden; WebView reports progress from 0 to 100.
	private final int maxProgress = 100;
	// From the "open_main" extra, default true; when set, leaving the screen without history also
	// calls openSplashIfNotRunning.
	private boolean openMain = true;
	
	// Each receiver holds this activity and talks back only through handler; all three are
	// registered in onCreate and unregistered in onDestroy.
	private BroadcastReceiver loginReceiver = new SimpleTokenReceiver(this);
	private BroadcastReceiver closeReceiver = new SimpleFinishReceiver(this);
	private BroadcastReceiver coinsReceiver = new SimpleResultReceiver(this);
	// Cleared each time loadUrl starts a load.
	boolean loadComplete = false;

	// Opens the personal home page for the logged-in user and passes null when the nickname is
	// missing; does nothing when no user info exists.
	protected void localChangeAvartar() {
		UserInfoEntity entity = LoginManager.getUserInfo();
		if (entity != null) {
			if (entity.nick != null) {
				ActivityLauncher.openPersonalHomePage(SimpleWebView.this, entity.qid,
						entity.nick);
			} else {
				ActivityLauncher.openPersonalHomePage(SimpleWebView.this, entity.qid,
						null);
			}
		}

	}

	// Package-private so the receivers in this package can post to it; it is the target for
	// messages from receivers and script callbacks.
	Handler handler = new SimpleWebViewHandler(this);

	/**
	 * 清除cookie信息
	 */
	public static void clearCookie(Context context) {
		// The sync manager instance is created before CookieManager is used, as older platform
		// versions require; removeAllCookie clears cookies for every site, not only this page's.
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	
	// For every non-empty entry, writes the two session cookies, a fresh nonce and a client-type
	// cookie, plus device cookies when allowed, then syncs once. Entries serve as the cookie URLs.
	private void initCookie(List cookieDomainList) {
		// set cookies for qt and qid
		final String tokens = LoginManager.getQt();
		String qt = null;
		String qid = null;
		if (tokens != null) {
			// The token string is split on ';': for "a;b", qt is "a" and qid is "b", and any
			// further parts are ignored. A string with no ';' leaves both null, so both become "".
			String[] cookies = tokens.split(";");
			if (cookies.length > 1) {
				qt = cookies[0];
				qid = cookies[1];
			}
		}
		
		// Null becomes "" so the concatenation below yields ";path=/" rather than "null;path=/".
		if (qt == null) {
			qt = "";
		}
		if (qid == null) {
			qid = "";
		}

		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		// Every cookie gets path=/ so it is sent for all paths on that host; for example, "a" is
		// written as "a;path=/".
		final String PATH_SUFFIX = ";path=/";
		for (int i = 0; i < cookieDomainList.size(); i++) {
			String strDomain = (String) cookieDomainList.get(i);
			if (!TextUtils.isEmpty(strDomain)) {
				cookieManager.setCookie(strDomain, qt + PATH_SUFFIX);
				cookieManager.setCookie(strDomain, qid + PATH_SUFFIX);
				// A new random UUID is drawn per entry, so each domain gets a different nonce on
				// each call.
				String nonce = AppUtils.randomUuid();
				cookieManager.setCookie(strDomain,
						"__nonce=" + nonce + PATH_SUFFIX);
				cookieManager.setCookie(strDomain,
						"__clienttype=gameunion" + PATH_SUFFIX);
				// Model, SDK level, version code, channel, device identifiers and network type are
				// added only when AccountHelper allows it; otherwise only the four cookies above
				// are set.
				if (AccountHelper.isAllowOperatePoint()) {
					GameUnionApplication instance = GameUnionApplication.getInstance();
					cookieManager.setCookie(strDomain,
							"__md=" + DeviceUtil.model
									+ PATH_SUFFIX);
					cookieManager.setCookie(
							strDomain,
							"__sk="
									+ Integer.toString(DeviceUtil.sdkVersion) + PATH_SUFFIX);
					cookieManager.setCookie(strDomain,
							"__v="
									+ AppUtils.getVersionCodeString(instance)
									+ PATH_SUFFIX);
					cookieManager.setCookie(strDomain, "__ch="
							+ AppUtils.getChannel(instance) + PATH_SUFFIX);
					cookieManager.setCookie(
							strDomain,
							"__m1="
									+ DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext())
									+ PATH_SUFFIX);
					cookieManager.setCookie(
							strDomain,
							"__m2="
									+ DeviceUtil.getUniqueId(GameUnionApplication.getContext())
									+ PATH_SUFFIX);
					cookieManager.setCookie(strDomain,
							"__nt="
									+ NetworkUtils.getNetworkType(GameUnionApplication.getContext())
									+ PATH_SUFFIX);
				}
			}
		}
		// One sync after the loop pushes every cookie written above to storage.
		CookieSyncManager.getInstance().sync();
	}
	
	// Thin wrapper; initCookie(String) reaches the list version through here.
	private void setUrlCookie(final List cookieDomainList) {
		initCookie(cookieDomainList);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyImmersive(getWindow());
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; a broadcast with this action leads to
		// message 11 through SimpleFinishReceiver.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.mivaro.gameunion.CLOSE_SIMPLEWEBVIEW");
		registerReceiver(closeReceiver, iFilter);
		String title = "";
		// When there are no extras, url stays null, the title falls back to the string resource
		// and openMain is true.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			url = bundle.getString("open_url");
			title = bundle.getString("web_title");

		}
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.simple_web_view_title);
		}
		setTitleText(title);
		// An absent "open_main" key also yields true.
		openMain = bundle == null || bundle.getBoolean("open_main", true);

		// Must come after url is read from the extras, since cookie setup uses that field.
		initCookie(url);

		// Must come before onLoad, because loadUrl does nothing while webView is null.
		initView();
		onLoad();
		
		// Token updates are registered through LoginManager rather than registerReceiver, and
		// onDestroy releases them the same way.
		LoginManager.registerTokenUpdateReceiver(this, loginReceiver);
		registerCoinsNotify();
	}
	
	// Returns true once the receiver is registered; any exception during registration is printed
	// and reported as false.
	protected boolean registerCoinsNotify() {
		 boolean result = false;
		 if (coinsReceiver != null) {
			 try {
				 IntentFilter iFilter = new IntentFilter();
				 // The action ends with this app's package name, so only the charge-success
				 // broadcast tagged for this package matches.
				 iFilter.addAction("com.valvifen.payqcoinsdktre.ChargeSuccess" + this.getPackageName());
				 registerReceiver(coinsReceiver, iFilter);
				 result = true;
				 
			 } catch (Exception ex) {
				 ex.printStackTrace();
			 }
		 }

		 return result;
	}
	
	// Counterpart of registerCoinsNotify; an exception, such as the one for a receiver that was
	// never registered, is printed and ignored.
	protected void unregisterCoinsNotify() {
		 if (coinsReceiver != null) {
			 try {
				 unregisterReceiver(coinsReceiver);
			 } catch (Exception ex) {
				 ex.printStackTrace();
			 }
		 }
	}

	@Override
	public void onBack() {
		// With history, back goes one page back and asks the page script to run its onBackPressed
		// function if one is defined; the screen stays open.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			webView.loadUrl("javascript:if(onBackPressed && onBackPressed instanceof Function) onBackPressed();");
			return;
		}
		// Without history, the splash is opened only when openMain is set, and then the activity
		// finishes.
		if (openMain) {
			ActivityLauncher.openSplashIfNotRunning();
		}
		finish();
	}

	// the argument is not used; the cookies are always set for the current url
	void initCookie(String sUrl) {

		// Wraps the single address in a list for the list-based cookie writer.
		List<String> urlList = new ArrayList<String>();
		urlList.add(url);
		setUrlCookie(urlList);
	}

	/**
	 * 加载数据
	 */
	protected void onLoad() {
		// Protected so subclasses can change the first load; by default it loads only when a
		// network is available.
		loadUrlWithNet();
	}

	/**
	 * 初始化链接
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.pb_loading_webview);
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript must be on for page scripts to call this activity's @JavascriptInterface
		// methods as mWebView.name(...).
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SimpleWebViewClient(this, (byte) 0));
		webView.addJavascriptInterface(this, "mWebView");
		webView.setWebChromeClient(new SimpleWebViewChromeClient(this));
	}

	protected void loadUrlWithNet() {
		// When offline, the reload view is shown instead of loading.
		if (NetworkUtils.isNetworkConnected(SimpleWebView.this)) {
			loadUrl(url);
		} else {
			showReloadingView();
		}
	}

	final void loadUrl(String strUrl) {
		// A null or empty address or a missing WebView makes this a no-op and leaves the current
		// view state unchanged.
		if (webView == null || TextUtils.isEmpty(strUrl)) {
			return;
		}
		
		loadComplete = false;
		showLoadingView();
		String strLog = "loadUrl strUrl = " + strUrl;
		webView.loadUrl(strUrl);
	}

	/** 显示或隐藏加载视图（领取按钮显示时盖住网页） */
	final void setLoadingVisibility(int visibility) {
		// loadingView is inherited from the base activity; nothing happens if it is null.
		if (loadingView != null) {
			loadingView.setVisibility(visibility);
		}
	}

	final void onProgress(int newProgress) {
		if (progressBar != null) {
			// A value of 100 or more hides the bar, so 100 hides it while 99 keeps it visible; the
			// value is applied in either case.
			if (newProgress >= maxProgress) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(newProgress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBack and is consumed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onReloadDataClick() {
		// Reloads url without the network check used on the first load.
		loadUrl(url);
	}

	@Override
	protected int getContentView() {
		// Layout for this screen; initView looks up pb_loading_webview and webview in it.
		return R.layout.simple_web_view;
	}

	@Override
	public void onDestroy() {
		// The base class is torn down first, then the three receivers are released in the same
		// ways they were registered.
		super.onDestroy();
		unregisterReceiver(closeReceiver);
		LoginManager.unregisterTokenUpdateReceiver(this, loginReceiver);
		unregisterCoinsNotify();
	}

	// Script callbacks run on a background thread, so UI work is posted to handler as a numbered
	// message, 4 here, instead of being done directly.
	@JavascriptInterface
	public void  unloginCallBack(){
		handler.sendEmptyMessage(4);
	}
	
	@JavascriptInterface
	public void copyCode(String text) {
		// 拷贝到剪切板
		setClipBoard(text);
		// 提示用户
		ToastUtil.showToast(SimpleWebView.this, R.string.gcenter_bonus_copy_hint);
	}

	@JavascriptInterface
	public void jsGoToDetail(String pkgName) {
		Message message = new Message();
		message.obj = pkgName;
		message.what = 10;
		handler.sendMessage(message);
	}

	/**
	 * 调用原生系统的toast显示
	 */
	@JavascriptInterface
	public void toastCallback(String toastStr) {
		Message message = new Message();
		message.what = 7;
		message.obj = toastStr;
		handler.sendMessage(message);

	}

	@JavascriptInterface
	public void updateAvatarCallBack() {
		// Opens the user info page for the current user with request code 100, sending "" for a
		// missing nickname; nothing happens when no user info exists.
		UserInfoEntity entity = LoginManager.getUserInfo();
		if (entity != null) {
			Intent intent = new Intent(SimpleWebView.this, UserInfoPageActivity.class);
			intent.putExtra("qid", entity.qid);
			if (entity.nick != null) {
				intent.putExtra("nickname", entity.nick);
			} else {
				intent.putExtra("nickname", "");
			}
			startActivityForResult(intent, 100);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This checks the result code, not the request code, so any started activity that returns
		// 100 triggers a reload of url.
		if (resultCode == 100) {
			onReloadDataClick();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@JavascriptInterface
	public void chatCallback(String msg1, String msg2, String msg3, String msg4) {
		// Nothing happens unless the first three values are non-empty and msg4 parses as an
		// integer; msg4 "1" gives chat type 1, while null or "x" logs the exception and returns.
		if (!TextUtils.isEmpty(msg1) && !TextUtils.isEmpty(msg2)
				&& !TextUtils.isEmpty(msg3)) {
				int chatType;
				try {
					chatType = Integer.valueOf(msg4);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				// 启动单聊界面
				ActivityLauncher.openFriendChat(getApplicationContext(), msg1, msg2, msg3,
						chatType);
		}
	}

	@JavascriptInterface
	public void actionCallback(String flag) {
		if (TextUtils.isEmpty(flag)) {
			return;
		}
		// Matching ignores case, so "Gift" and "GIFT" both open the gift page; unknown flags do
		// nothing.
		if (flag.compareToIgnoreCase("gift") == 0) {
			ActivityLauncher.openGiftPage(SimpleWebView.this);
		} else if (flag.compareToIgnoreCase("recharge") == 0) {
			// 调充值界面
			QihooCoinSdk.launchCharge(this,
					LoginManager.getUserId(), LoginManager.getQt());
		} else if (flag.compareToIgnoreCase("exprule") == 0) {
			// 积累经验规则
			ActivityLauncher.openDefaultWebPage(SimpleWebView.this);
		}
	}


	@JavascriptInterface
	public void showFetchButton()
	{
		handler.sendEmptyMessage(2);
	}

	@JavascriptInterface
	public void hideFetchButton()
	{
		handler.sendEmptyMessage(3);
	}

	@JavascriptInterface
	public void fetchGiftCallBack(String result, String message)
	{
		// Only the exact, case-sensitive "success" sends code 5; every other value sends 6.
		if (result.equals("success")) {
			handler.sendEmptyMessage(5);
		} else {
			handler.sendEmptyMessage(6);
		}
	}

	@JavascriptInterface
	public void notifyInfoCallback(String info) {
		// Only a JSON object with a "title" key sends code 8 with that title; a null string does
		// nothing, and malformed JSON is logged and ignored.
		if (null != info) {
			try {
				JSONObject obj = new JSONObject(info);
				if (obj.has("title")) {
					String title = obj.optString("title");
					Message message = new Message();
					message.what = 8;
					message.obj = title;
					handler.sendMessage(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	public void setClipBoard(String text) {
		// API level 11 introduced the ClipData clipboard; older devices use the text-only
		// clipboard service.
		if (Build.VERSION.SDK_INT >= 11) {
			android.content.ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setPrimaryClip(ClipData.newPlainText("label", text));
		} else {
			android.text.ClipboardManager cbm = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(text);
		}
	}
	/**
	 * 监听页面关注按钮的回调
	 * 
	 * @param qid
	 *            用户qid
	 * @param follow
	 *            是否关注
	 * @param fans
	 *            是否是粉丝
	 * @param liendUser
	 *            是否联系人
	 */
	@JavascriptInterface
	public void setRelation(String qid, String follow, String fans, String liendUser) {
		// Returns unless all four values are non-empty; the last three are then parsed as integers
		// for the attention broadcast, so "1" becomes 1.
		if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(follow)
				|| TextUtils.isEmpty(fans) || TextUtils.isEmpty(liendUser)) {
			return;
		}
		AttentionBroadcastUtil.sendAttentionChange(this, qid, Integer.valueOf(follow),
				Integer.valueOf(fans), Integer.valueOf(liendUser));
	}
	
	@JavascriptInterface
	public void setXingYaoApply() {
		// Logged-in users go on to decide; others are sent to login.
		if (LoginManager.isLoggedIn()) {
			decide();
		} else {
			LoginManager.showLogin();
		}
	}

	@JavascriptInterface
	public void setXingYaoJumptoMyScore(String gcenter, String pandora) {
		
		// Without login, a confirm dialog is shown instead, with SimpleWebViewDialogListener as
		// its callback.
		if (LoginManager.isLoggedIn()) {
			ActivityLauncher.openGoddessScoreWebView(this,gcenter, pandora, false);
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
			confirmDialog.setMessage(getResources().getString(
					R.string.no_login_cannot_visit));
			confirmDialog.setCallback(new SimpleWebViewDialogListener(this));
			confirmDialog.show();
		}

	}
	// Chooses the next step for an apply request. A user with an incomplete profile goes to user
	// settings. A verified user opens goddess discovery, and this screen closes with a slide
	// animation. Otherwise GirlApplyDownloadTask runs with this activity as both context and
	// GirlApplyListener, whose callbacks are the two methods below.
	private void decide() {
		if (!LoginManager.getUserSession().hasFullInfo()) {
			LoginManager.startUserSettingActivity();
			return;
		}
		if (LoginManager.getUserSession().userInfo.verified) {
			ActivityLauncher.openGoddessDiscovery(this, true);
			finish();
			// overridePendingTransition is called after finish so that this close uses the slide
			// animation.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			new GirlApplyDownloadTask(SimpleWebView.this, SimpleWebView.this).execute();
		}
	}

	public void onGameRecommedPrepare() {
	}

	// A result of "0" or "2" opens the score page for the current user and closes this screen; any
	// other non-null result opens identity card verification; null does nothing.
	@Override
	public void onShowGirlApplyDownloadFinsh(String result) {
		if (result != null)
		{
			if (result.equals("0") || result.equals("2")) {
				ActivityLauncher.openGoddessScoreWebView(this, LoginManager.getUserInfo().getQid(),
						LoginManager.getUserInfo().getNick(), true);
				finish();
			} else {
				startActivity(new Intent(this, IdentityCardVerificationActivity.class));
			}
		}
	}

	@Override
	public void onShowGirlError() {
		// Shows the verification error text with an error icon.
		ToastUtil.showToast(this, getResources().getString(R.string.verify_error),
				getResources().getDrawable(R.drawable.icon_finish_error));

	}

}
