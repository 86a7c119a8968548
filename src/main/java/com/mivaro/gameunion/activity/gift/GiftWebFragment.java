/*
 * Shows the user's gift page in a WebView, sets session and device cookies for it, and reacts to
 * login and token broadcasts. initFragmentViews wires the WebView to its two clients and a script
 * bridge, and onActivityCreated registers both receivers and starts the first load. Clients,
 * receivers and script callbacks post numbered messages to the shared handler, and GiftWebHandler
 * dispatches them back into loadUrl, onProgress, initCookie and the view-state methods. loadFailed
 * is shared with the WebView client to keep the reload view visible after an error.
 */
package com.mivaro.gameunion.activity.gift;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.gamedetail.EvaluationCallback;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @title GiftWebFragment
 * @package com.mivaro.gameunion.activity.gift
 */

@SuppressLint("HandlerLeak")
public final class GiftWebFragment extends BaseFragment implements AbsListView.OnScrollListener, EvaluationCallback {

    /**
     * Package-visible so GiftWebHandler can reload it; it is null until initFragmentViews runs,
     * which loadUrl guards against.
     */
    WebView webView;
    private ProgressBar progressBar;
    private final String goldRuleUrl = "/common/goldrule";
    private final String giftDetailUrl = "/gift/detail";
    /**
     * Set by the WebView client on an error and cleared before each retry load; while it is true,
     * a finished page does not hide the reload view.
     */
    boolean loadFailed = false;


    public GiftWebFragment() {

    }

    /**
     * Bound to the looper of the thread that creates the fragment. The clients and receivers post
     * to it using codes 1, 4, 7, 8 and 9.
     */
    Handler handler = new GiftWebHandler(this);

    @Override
    protected int getInflateLayoutId() {
        return R.layout.account_gift_fragment;
    }

    @Override
    protected void onReloadDataClick() {
        // The failure flag is cleared before loading so the coming onPageFinished can hide the
        // loading view again.
        showLoadingView();
        loadFailed = false;
        loadUrl(ApiUrls.GIFT_MINE_URL);
    }

    private BroadcastReceiver tokenReceiver = new TokenUpdateReceiver(this);

    @Override
    public void onResume() {
        super.onResume();
        // Cookies are rewritten on every resume, so they carry the current login token and a fresh
        // nonce.
        initCookie(ApiUrls.GIFT_MINE_URL);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token receiver is registered here and the login receiver just below; onDestroy
        // unregisters both.
        LoginManager.registerTokenUpdateReceiver(rootView.getContext(), tokenReceiver);
        IntentFilter intentFilter = new IntentFilter(GiftActions.LOGIN_STATE_ACTION);
        if (rootView != null)
            rootView.getContext().registerReceiver(loginReceiver, intentFilter);
        loadUrl(ApiUrls.GIFT_MINE_URL);
    }

    private BroadcastReceiver loginReceiver = new GiftFragmentLoginReceiver(this);

    @Override
    public void onDestroy() {
        if (rootView != null) {
            rootView.getContext().unregisterReceiver(loginReceiver);
            LoginManager.unregisterTokenUpdateReceiver(rootView.getContext(), tokenReceiver);
        }
        super.onDestroy();
    }

    void initCookie(String url) {
        List<String> stringList = new ArrayList<String>();
        stringList.add(url);
        setUrlCookie(stringList);
    }

    private void setUrlCookie(List<String> stringList) {
        initCookie(stringList);
    }

    @SuppressWarnings("deprecation")
    private void initCookie(List<String> stringList) {
        // Both parts default to empty, and the token is split on ';'. A token like "k=1;i=2" gives
        // qtkey "k=1" and qtid "i=2", while a token without ';' leaves both empty.
        String qtkey = "";
        String qtid = "";
        if (LoginManager.getQt() != null) {
            String qt = LoginManager.getQt();
            String[] splt = qt.split(";");
            if (splt.length > 1) {
                qtkey = splt[0];
                qtid = splt[1];
            }
        }

        // rootView must already be inflated here, and the sync manager instance created on this
        // line is the one synced at the end.
        CookieSyncManager.createInstance(rootView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (int i = 0; i < stringList.size(); i++) {
            String url = stringList.get(i);
            if (!TextUtils.isEmpty(url)) {
                cookieManager.setCookie(url, qtkey + ";" + "path=/");
                cookieManager.setCookie(url, qtid + ";" + "path=/");
                // Each call stores one name=value cookie with path=/; the nonce is a new random
                // value on every call.
                cookieManager.setCookie(url, "__nonce" + "=" + AppUtils.randomUuid() + ";" + "path=/");
                cookieManager.setCookie(url, "__clienttype" + "=" + "gameunion" + ";" + "path=/");
                // The device details (model, SDK level, version code, channel, hashed device id,
                // unique id and network type) are sent only when AccountHelper allows it.
                if (AccountHelper.isAllowOperatePoint()) {
                    GameUnionApplication app = GameUnionApplication.getInstance();
                    cookieManager.setCookie(url, "__md" + "=" + DeviceUtil.model + ";" + "path=/");
                    cookieManager.setCookie(url, "__sk" + "=" + Integer.toString(DeviceUtil.sdkVersion) + ";" + "path=/");
                    cookieManager.setCookie(url, "__v" + "=" + AppUtils.getVersionCodeString(app) + ";" + "path=/");
                    cookieManager.setCookie(url, "__ch" + "=" + AppUtils.getChannel(app) + ";" + "path=/");
                    cookieManager.setCookie(url, "__m1" + "=" + DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()) + ";"
                            + "path=/");
                    cookieManager
                            .setCookie(url, "__m2" + "=" + DeviceUtil.getUniqueId(GameUnionApplication.getContext())
                                    + ";" + "path=/");
                    cookieManager.setCookie(url, "__nt" + "=" + NetworkUtils.getNetworkType((GameUnionApplication.getContext()))
                            + ";" + "path=/");
                }
            }

        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onUserEvaluationLoadFinsh(List list) {

    }

    public void onUserEvaluationLoadPrepare() {

    }

    @Override
    public void onError() {

    }


    @SuppressWarnings("deprecation")
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initFragmentViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_main_progressbar);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        // JavaScript must be on for the page to call unloginCallBack and redirectCallback through
        // the "mWebView" bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GiftFragmentWebViewClient(this));
        webView.addJavascriptInterface(this, "mWebView");
        webView.setWebChromeClient(new GiftFragmentChromeClient(this));
        // The loading view stays until onPageFinished hides it or an error replaces it with the
        // reload view.
        showLoadingView();
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void initView() {

    }


    /**
     * Page script calls this off the UI thread, so it only posts message 4, and GiftWebHandler
     * then opens the login screen.
     */
    @JavascriptInterface
    public void unloginCallBack() {
        handler.sendEmptyMessage(4);
    }

    protected void loadUrlWithNet() {

    }

    final void loadUrl(String url) {

        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

    }

    final void onProgress(int progress) {
        if (progressBar != null) {
            // At 100 the bar is hidden, and any lower value shows it again, so a new load after
            // completion brings it back.
            if (progress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    /**
     * Forwards the page's url to the handler as message 7, which opens a gift detail or gold rule
     * screen depending on the path it contains.
     */
    @JavascriptInterface
    public void redirectCallback(String url) {
        Message msg = new Message();
        msg.what = 7;
        msg.obj = url;
        handler.sendMessage(msg);
    }

}
