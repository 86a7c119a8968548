/*
 * Shows a gift page in a WebView above a row of bottom panels that drive download, install and
 * open actions for one game. onCreate reads open_url, writes login and device cookies for it,
 * finds the views, hides every panel and loads the page if a network is up. Page scripts call back
 * through the mWebView bridge: most callbacks post a numbered Message to handler, while the copy
 * and fetch-notification callbacks act directly. Download events for the game in currentApp update
 * the progress bars and text, and then showView picks the visible panels from the status code.
 * Panel clicks start, pause, install or open the download, show dialogs, or run the page's
 * fetchGift script.
 */
package com.mivaro.gameunion.activity.gift;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({
        "HandlerLeak", "JavascriptInterface"
})
public class GiftWebViewActivity extends BaseAppDownLoadFragmentActivity implements View.OnClickListener {
    /** 屏幕底部显示礼包领取相关的控件 */
    LinearLayout giftPanel;
    LinearLayout emptyPanel;
    LinearLayout completePanel;
    LinearLayout openPanel;
    LinearLayout installPanel;
    LinearLayout pausePanel;
    LinearLayout resumePanel;
    LinearLayout retryPanel;
    ProgressBar downloadProgress;
    ProgressBar sizeProgress;
    TextView progressText;
    LinearLayout waitPanel;
    // Formatted into the gift_quit confirmation text that dialog() shows.
    String giftName = "";
    
    // Set to true by every panel click. The install panel clears it again when it pauses a task in
    // status 3.
    boolean clicked = false;

    WebView webView;
    TextView titleText;
    private ProgressBar loadingBar;

    // Set to true once fetchGift has injected its script. Nothing in this class sets it back.
    private boolean fetching = false;// 领取礼包

    private final String goldRulePath = "/common/goldrule";// 金币兑换规则的url
    private final String giftDetailPath = "/gift/detail";// 礼包领取页面的url

    // Read from the open_url extra and null when absent. In that case initCookie skips it and
    // loadUrl does nothing.
    protected String openUrl;

    // 清空cookie
    public static void clearCookie(Context context) {
        // Wipes all cookies in the app's WebView cookie store, including those initCookie writes.
        // The sync manager is created first, as older WebView platforms require before
        // CookieManager is used.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    // Writes session and client cookies for each non-empty URL. Nothing is written, and no sync
    // happens, when the user is logged out or the qt token is empty. The token is split at
    // semicolons and its first two parts become separate cookies, so "a=1;b=2" yields "a=1;path=/"
    // and "b=2;path=/". A fresh __nonce is drawn for every URL. Device, version, channel and
    // network cookies are added only when AccountHelper allows it.
    private void initCookie(List<String> urls) {

        boolean isLoggedIn = LoginManager.isLoggedIn();
        if (!isLoggedIn)
            return;
        String qt = LoginManager.getQt();
        if (TextUtils.isEmpty(qt))
            return;
        String[] split = qt.split(";");
        String qtcookie = split[0];
        String qtklcookie = split[1];
        // createInstance must run before the getInstance().sync() call at the end, which throws
        // IllegalStateException if no instance exists.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            cookieManager.setCookie(url, qtcookie + ";path=/");
            cookieManager.setCookie(url, qtklcookie + ";path=/");

            cookieManager.setCookie(url, "__nonce=" + AppUtils.randomUuid() + ";path=/");
            cookieManager.setCookie(url, "__clienttype=" + "gameunion" + ";path=/");

            if (AccountHelper.isAllowOperatePoint()) {
                GameUnionApplication application = GameUnionApplication.getInstance();
                cookieManager.setCookie(url, "__md=" + DeviceUtil.model + ";path=/");
                cookieManager.setCookie(url, "__sk=" + Integer.toString(DeviceUtil.sdkVersion) + ";path=/");
                cookieManager.setCookie(url, "__v=" + AppUtils.getVersionCodeString(application) + ";path=/");
                cookieManager.setCookie(url, "__ch=" + AppUtils.getChannel(application) + ";path=/");
                cookieManager.setCookie(url, "__m1=" + DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext())
                        + ";path=/");
                cookieManager.setCookie(url, "__m2=" + DeviceUtil.getUniqueId(GameUnionApplication.getContext()) + ";path=/");
                cookieManager.setCookie(url, "__nt=" + NetworkUtils.getNetworkType(GameUnionApplication.getContext())
                        + ";path=/");
            }
        }
        // Flushes the cookies set above from memory to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    private void setUrlCookie(List<String> urls) {
        initCookie(urls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppUtils.applyImmersive(getWindow());

        super.onCreate(savedInstanceState);

        // 启用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //加载布局
        setContentView(R.layout.activity_webview);
        //自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_gift);

        TextView titleTextView = (TextView) findViewById(R.id.titletext);
        titleTextView.setText(R.string.gift_detail);
        ((ImageButton) findViewById(R.id.backbutton)).setOnClickListener(new BackButtonListener(this));

        // getExtras returns null when the intent carries no extras, which leaves openUrl null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            openUrl = bundle.getString("open_url");
        }

        // Cookies are written before onLoad so the first page request already carries them.
        initCookie(openUrl);

        // Must run before hideView and onLoad, because both dereference the view fields this
        // method assigns.
        initView();

        hideView();

        onLoad();

        //注册登录的广播
        LoginManager.registerTokenUpdateReceiver(this, loginReceiver);

    }
    
    @Override
    public void onResume() {
        
        super.onResume();

    }

    // 参数未使用，始终为openUrl设置cookie
    private void initCookie(String url) {
        List<String> urls = new ArrayList<String>();
        urls.add(openUrl);
        setUrlCookie(urls);
    }

    // Protected hook called at the end of onCreate; a subclass can override it to change how the
    // first page is loaded.
    protected void onLoad() {
        loadUrlWithNet();
    }

    /**
     * init view
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        titleText = (TextView) findViewById(R.id.web_title);
        loadingBar = (ProgressBar) findViewById(R.id.progressbar);
        // JavaScript is enabled, and the bridge added below exposes this activity to page scripts
        // as window.mWebView. From API 17, only methods marked @JavascriptInterface are reachable.
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new GiftWebViewClient(this));
        // 对webview中的javascript调用应用的方法，要进行以下的设置
        webView.addJavascriptInterface(this, "mWebView");
        webView.setWebChromeClient(new GiftWebChromeClient(this));

        // 不同领取状态对应不同页面可见性
        giftPanel = (LinearLayout) findViewById(R.id.gift_btn_panel);
        emptyPanel = (LinearLayout) findViewById(R.id.no_download_panel);
        completePanel = (LinearLayout) findViewById(R.id.complete_download_panel);
        openPanel = (LinearLayout) findViewById(R.id.open_panel);
        installPanel = (LinearLayout) findViewById(R.id.install_panel);
        pausePanel = (LinearLayout) findViewById(R.id.pause_panel);
        resumePanel = (LinearLayout) findViewById(R.id.resume_panel);
        retryPanel = (LinearLayout) findViewById(R.id.retry_panel);
        downloadProgress = (ProgressBar) findViewById(R.id.gift_download_progress);
        sizeProgress = (ProgressBar) findViewById(R.id.size_progress);
        progressText = (TextView) findViewById(R.id.size_text);
        waitPanel = (LinearLayout) findViewById(R.id.wait_panel);
        // Must follow the lookups above, since monitor() dereferences each panel field.
        monitor();
    }

    /**
     * 添加监听
     */
    private void monitor() {
        // All eight panels share onClick, which dispatches on the view id. waitPanel and the
        // progress views get no listener.
        emptyPanel.setOnClickListener(this);
        giftPanel.setOnClickListener(this);
        completePanel.setOnClickListener(this);
        openPanel.setOnClickListener(this);
        installPanel.setOnClickListener(this);
        pausePanel.setOnClickListener(this);
        resumePanel.setOnClickListener(this);
        retryPanel.setOnClickListener(this);
    }

    // Cleared at the start of every loadUrl call.
    boolean loadFailed = false;

    // Loads openUrl only when a connection is reported. Otherwise the inherited reload view is
    // shown and no request is made; onReloadDataClick later retries this same path.
    protected void loadUrlWithNet() {

        boolean networkConnected = NetworkUtils.isNetworkConnected(this);
        if (networkConnected) {
            loadUrl(openUrl);
        } else {
            showReloadingView();
        }
    }

    // Does nothing, not even showing the loading view, when the WebView is missing or the URL is
    // null or empty. Otherwise the failure flag is reset before the request starts.
    final void loadUrl(String strUrl) {
        if (webView != null && !TextUtils.isEmpty(strUrl)) {
            loadFailed = false;
            showLoadingView();

            webView.loadUrl(strUrl);
        }
    }

    // Takes a percent value: 40 shows the bar at 40, while 100 or more hides it. The value is
    // still applied after hiding.
    final void onProgress(int progress) {
        if (loadingBar != null) {
            if (progress >= 100) {
                loadingBar.setVisibility(View.GONE);
            } else {
                loadingBar.setVisibility(View.VISIBLE);
            }
            loadingBar.setProgress(progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is not consumed here: after finish(), the stat report and the splash launcher
        // call, the key still goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            StatsReporter.report("", "");
            ActivityLauncher.openSplashIfNotRunning();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onReloadDataClick() {
        // Cookies are rewritten before reloading, so the retry carries a fresh __nonce and the
        // current login token.
        initCookie(openUrl);
        loadUrlWithNet();
    }

    // As a field initializer it exists before onCreate registers it. onDestroy unregisters it
    // again.
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would stay registered
        // after this activity is gone.
        LoginManager.unregisterTokenUpdateReceiver(this, loginReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }

    // Bridge callbacks run on a WebView thread, not the UI thread, so they hand work over as
    // Messages. The what codes 11, 4, 7, 8 and 10 are dispatched to MyHandler.
    Handler handler = new MyHandler(this);

    @JavascriptInterface
    public void lackGoldCallback() {
        handler.sendEmptyMessage(11);
    }

    @JavascriptInterface
    public void unloginCallBack() {
        handler.sendEmptyMessage(4);
    }

    @JavascriptInterface
    public void copyCodeCallback(String msg) {
        // Copies the text the page passes to the clipboard and confirms with a toast. Unlike most
        // callbacks, it does this directly without the handler.
        setClipBoard(msg);
        Toast.makeText(this, R.string.gift_code_copied, Toast.LENGTH_SHORT).show();
    }

    // Runs the page's own fetchGift() function by loading a javascript: URL. onClick calls it only
    // for a logged-in user, and nothing happens once the WebView is gone.
    private void fetchGift() {
        if (webView != null) {
            fetching = true;
            webView.loadUrl("javascript:fetchGift()");
        }
    }

    @JavascriptInterface
    public void notifyInfoCallback(String msg) {
        // Carries the page's text in obj with code 7. toastCallback and redirectCallback below
        // follow the same pattern with codes 8 and 10.
        Message message = new Message();
        message.what = 7;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void toastCallback(String msg) {
        Message message = new Message();
        message.what = 8;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void redirectCallback(String msg) {
        Message message = new Message();
        message.what = 10;
        message.obj = msg;
        handler.sendMessage(message);
    }

    // Skips the handler and broadcasts ACTION_GIFT_FETCHED, so other components can react to a
    // fetched gift.
    @JavascriptInterface
    public void notifyFetchCallback() {
        // 发送礼包领取广播
        sendBroadcast(new Intent(GiftActions.ACTION_GIFT_FETCHED));
    }

    // The game whose download state the panels mirror. downLoadCallBack replaces it with each
    // newer GameApp that has the same game id.
    GameApp currentApp = null;

    // 判读是按钮哪个状态
    boolean useInlinePanel = false;

    @Override
    public void onClick(View v) {
        clicked = true;
        if (currentApp != null) {
            currentApp.setStatSource("");
        }

        // Megabyte limit from settings, compared against remainedSizeInMB before a download
        // starts.
        int dataThreshold = AccountHelper.getMobileDownloadLimit(this);
        // Whole megabytes by integer division: 52,428,800 total bytes minus 10,485,760 downloaded
        // gives 40, and a remainder of 1.5 MB truncates to 1.
        long remainedSizeInMB = 0;
        try {
            remainedSizeInMB = (currentApp.getTotalSize() - currentApp.getDownloadedSize())
                    / 1024 / 1024;
        } catch (Exception e) {
            // 没有当前应用时保持为0
        }    
        switch(v.getId()) {
            case R.id.gift_btn_panel:
                // Logged-in users trigger the page script; everyone else gets the login dialog
                // instead.
                if (LoginManager.isLoggedIn()) {
                    fetchGift();
                    break;
                }
                showNoLoginDialog();
                break;
            case R.id.no_download_panel:
                NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
                // On network type codes 5, 2, 4, 3 or 13, a download with at least dataThreshold
                // MB left opens the CacheSizeDialog instead of starting. For example, 40 MB left
                // against a limit of 20 shows the dialog, while 10 MB left starts the task. Any
                // other code starts it regardless of size.
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3 || networkType.code == 13)

                        && remainedSizeInMB >= dataThreshold) {
                    dialog2G();
                } else {
                    if (currentApp != null) {
                        currentApp.startDownloadTask();
                        StatsReporter.report("", "" + currentApp.getGameId());
                    }
                }

                break;
            case R.id.complete_download_panel:
                // install
                if (currentApp != null) {
                    currentApp.install(this);
                    StatsReporter.report("", "" + currentApp.getGameId());
                }
                break;
            case R.id.open_panel:
                // open
                if (currentApp != null) {
                    currentApp.openDetail(this);
                    StatsReporter.report("", "" + currentApp.getGameId());
                }
                break;

            case R.id.install_panel:
                // Pauses only a task in status 3 and clears clicked. The quit confirmation is
                // shown for every status.
                if (currentApp.getStatus() == 3) {
                    clicked = false;
                    currentApp.pauseTask();
                }
                dialog();
                break;

            case R.id.pause_panel:
                // pause
                if (currentApp != null) {
                    currentApp.pauseTask();
                    StatsReporter.report("", "" + currentApp.getGameId());
                }
                break;

            // Resume falls through to retry. Both repeat the network and size check from the
            // no_download_panel case, reusing the networkType variable declared there.
            case R.id.resume_panel:
                // resume
            case R.id.retry_panel:
                // retry
                networkType = NetworkTypeDetector.getInstance().getNetworkType();
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3 || networkType.code == 13)
                        && remainedSizeInMB >= dataThreshold) {
                    dialog2G();
                } else {
                    if (currentApp != null) {
                        currentApp.startDownloadTask();
                        StatsReporter.report("", "" + currentApp.getGameId());
                    }
                }
                break;

            default:
                break;
        }
    }

    // Asks before a large download on one of the network codes checked in onClick. The dialog
    // cannot be dismissed by touching outside it, and MobileDownloadListener receives the choice.
    private void dialog2G() {
        final CacheSizeDialog dialog = new CacheSizeDialog(this);

        dialog.setActionListener(new MobileDownloadListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    // Sets panel and progress visibility from the status code alone. Every branch except status 8
    // sets all eleven views other than giftPanel, so nothing from an earlier status lingers.
    // giftPanel is changed only by status 8 and hideView, and a code with no branch, such as 10,
    // leaves all views as they were.
    final void showView(final GameApp app) {
        int gameStatus = app.getStatus();
        if (gameStatus == 6) {
            completePanel.setVisibility(View.VISIBLE);

            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.GONE);
            pausePanel.setVisibility(View.GONE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            waitPanel.setVisibility(View.GONE);
        } else if (gameStatus == 1) {
            resumePanel.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);

            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.VISIBLE);
            pausePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            waitPanel.setVisibility(View.GONE);
        } else if (gameStatus == 3
                || gameStatus == 2
                || gameStatus == 7) {
            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.VISIBLE);
            pausePanel.setVisibility(View.VISIBLE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            sizeProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            waitPanel.setVisibility(View.GONE);
        } else if (gameStatus == 5
                || gameStatus == 4) {
            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.VISIBLE);
            pausePanel.setVisibility(View.GONE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.VISIBLE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            waitPanel.setVisibility(View.GONE);
        } else if (gameStatus == 0) {
            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.VISIBLE);
            waitPanel.setVisibility(View.VISIBLE);
            pausePanel.setVisibility(View.GONE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            sizeProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
        } else if (gameStatus == 8) {
            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.GONE);
            pausePanel.setVisibility(View.GONE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            // Shows openPanel or giftPanel depending on useInlinePanel; the other one is left as
            // it was.
            if (useInlinePanel) {
                openPanel.setVisibility(View.VISIBLE);
            } else {
                giftPanel.setVisibility(View.VISIBLE);
            }
            completePanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            waitPanel.setVisibility(View.GONE);

        } else if ((gameStatus == -1) || (gameStatus == 9)) {

            emptyPanel.setVisibility(View.VISIBLE);
            installPanel.setVisibility(View.GONE);
            pausePanel.setVisibility(View.GONE);
            resumePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            waitPanel.setVisibility(View.GONE);

        } else if (gameStatus == 15) {
            resumePanel.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            sizeProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);

            emptyPanel.setVisibility(View.GONE);
            installPanel.setVisibility(View.VISIBLE);
            pausePanel.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            openPanel.setVisibility(View.GONE);
            completePanel.setVisibility(View.GONE);
            waitPanel.setVisibility(View.GONE);
        }

    }

    // Hides every panel, including giftPanel, so the bottom area stays blank until
    // downLoadCallBack or localAppInstalledChanged calls showView.
    private void hideView() {
        emptyPanel.setVisibility(View.GONE);
        installPanel.setVisibility(View.GONE);
        pausePanel.setVisibility(View.GONE);
        resumePanel.setVisibility(View.GONE);
        retryPanel.setVisibility(View.GONE);
        openPanel.setVisibility(View.GONE);
        completePanel.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
        sizeProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        waitPanel.setVisibility(View.GONE);
        giftPanel.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    public void setClipBoard(String msg) {
        // ClipData needs API 11; older devices fall back to the deprecated text clipboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", msg);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(msg);
        }
    }

    @Override
    public void downLoadCallBack(final GameApp app) {
        // Ignores events unless currentApp is set and both game ids are non-null and equal. It
        // then adopts the new GameApp, updates the bars and text for its status, and lets showView
        // pick the panels.
        if (currentApp != null) {
            String oldGameId = currentApp.getGameId();
            String newGameId = app.getGameId();
            if ((oldGameId != null) && (newGameId != null)) {
                if (newGameId.equals(oldGameId)) {
                    currentApp = app;

                    // Status 9 becomes 8 when the game is in the local featured list, so showView
                    // draws the status 8 layout. Otherwise progress resets to zero and the text is
                    // hidden.
                    if (app.getStatus() == 9) {
                        boolean contains = getLocalGames().featuredList.contains(app);
                        if (contains) {
                            app.setStatus(8);
                            // currentApp was just set to app, so this repeats the call above on
                            // the same object.
                            currentApp.setStatus(8);
                        } else {
                            currentApp.setDownloadedSize(0L);
                            downloadProgress.setProgress(0);
                            sizeProgress.setProgress(0);
                            progressText.setText("0");
                            progressText.setVisibility(View.GONE);
                        }
                    }
                    if (app.getStatus() == 3) {
                        downloadProgress.setProgress(app.getProgressPercent());
                        progressText.setText(app.getProgressPercent() + "%");
                    }

                    if ((app.getStatus() == 1)
                            || (app.getStatus() == 15)) {
                        // Percent from byte counts in floating point, truncated: 30,000,000 of
                        // 120,000,000 bytes gives 25 and the text "25%". Statuses 4, 5, 10 and 0
                        // below compute it the same way but show a status string instead.
                        int progress = (int) ((double) currentApp.getDownloadedSize() / currentApp.getTotalSize() * 100.0);
                        sizeProgress.setProgress(progress);
                        progressText.setText(progress + "%");
                    }
                    if (app.getStatus() == 4) {
                        int progress = (int) ((double) currentApp.getDownloadedSize() / currentApp.getTotalSize() * 100.0);
                        sizeProgress.setProgress(progress);
                        progressText.setText(getString(R.string.gift_install_failed));
                    }

                    if (app.getStatus() == 5) {
                        int progress = (int) ((double) currentApp.getDownloadedSize() / currentApp.getTotalSize() * 100.0);
                        sizeProgress.setProgress(progress);
                        progressText.setText(getString(R.string.gift_download_failed));
                    }

                    if (app.getStatus() == 10) {
                        int progress = (int) ((double) currentApp.getDownloadedSize() / currentApp.getTotalSize() * 100.0);
                        sizeProgress.setProgress(progress);
                        progressText.setText(getString(R.string.gift_download_paused));
                    }

                    if (app.getStatus() == 0) {
                        int progress = (int) ((double) currentApp.getDownloadedSize() / currentApp.getTotalSize() * 100.0);
                        sizeProgress.setProgress(progress);
                        progressText.setText(getString(R.string.gift_download_waiting));
                    }

                    // showView sees the status after any rewrite from 9 to 8 above.
                    showView(app);
                }
            }
        }
    }

    private void dialog() {

        final ConfirmDialog dialog = new ConfirmDialog(this, true);

        // The message embeds giftName, and QuitDialogListener handles the user's choice.
        dialog.setMessage(getResources().getString(R.string.gift_quit, giftName));
        dialog.setCallback(new QuitDialogListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int eventType) {
        // Only event type 1 for the tracked game counts. The game is then forced to status 8 and
        // the panels are redrawn.
        if (eventType == 1
                && (currentApp != null) && currentApp.equals(app)) {
            currentApp.setStatus(8);
            showView(currentApp);
        }
    }

    /*
     * 以下处理领取状态对应的状态
     */
    /* 余额不足时处理方式 */
    public void showCoinNotEnoughDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, true);

        dialog.setTitleText(getString(R.string.gift_coin_not_enough));
        dialog.setMessage(getString(R.string.gift_recharge_detail));
        // Buttons are relabeled only if the dialog supplies them, and CoinNotEnoughListener
        // handles the choice.
        Button b1 = dialog.getPositiveButton();
        if (b1 != null)
            b1.setText(getString(R.string.gift_recharge_coin));
        Button b2 = dialog.getNegativeButton();
        if (b2 != null)
            b2.setText(getString(R.string.gift_not_in_sf));
        dialog.setCallback(new CoinNotEnoughListener(this));
        dialog.show();
    }

    /*
     * 未登录时处理方式
     */
    protected void showNoLoginDialog() {
        // Shown from onClick when a logged-out user taps the gift panel. Labels are set only on
        // buttons the dialog has, and NoLoginListener handles the result.
        final ConfirmDialog giftNoLoginDialog = new ConfirmDialog(this, true);
        giftNoLoginDialog.setTitleText(getString(R.string.gift_no_login));
        giftNoLoginDialog.setMessage(getString(R.string.gift_recharge_login));
        Button btnOk = giftNoLoginDialog.getPositiveButton();
        if (null != btnOk) {
            btnOk.setText(getString(R.string.gift_to_login));
        }
        Button btnNo = giftNoLoginDialog.getNegativeButton();
        if (null != btnNo) {
            btnNo.setText(getString(R.string.gift_login_cancel));
        }
        giftNoLoginDialog.setCallback(new NoLoginListener(this));
        giftNoLoginDialog.show();
    }

}
