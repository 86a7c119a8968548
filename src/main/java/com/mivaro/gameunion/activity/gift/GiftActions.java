package com.mivaro.gameunion.activity.gift;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.NetworkUtils;

/**
 * 礼包中心第一个标签：礼包首页网页（地址由 GiftActivity 的 key_url 给出，缺省为礼包首页）。
 * 也放礼包相关广播的 action。
 */
public final class GiftActions extends BaseFragment {
    /** 登录状态改变，礼包页面需带新 cookie 重新加载 */
    public static final String LOGIN_STATE_ACTION = "com.mivaro.gameunion.gift_login_state_changed";
    /** 页面通知礼包已领取 */
    public static final String ACTION_GIFT_FETCHED = "com.mivaro.gameunion.gift_fetched";

    WebView webView;
    private String openUrl;
    boolean loadFailed = false;

    public void setOpenUrl(String url) {
        this.openUrl = url;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.account_gift_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initFragmentViews() {
        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GiftIndexWebViewClient(this));
        if (TextUtils.isEmpty(openUrl)) {
            openUrl = ApiUrls.GIFT_INDEX_URL;
        }
        loadPage();
    }

    final void loadPage() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            loadFailed = false;
            showLoadingView();
            webView.loadUrl(openUrl);
        } else {
            showReloadingView();
        }
    }

    @Override
    protected void onReloadDataClick() {
        loadPage();
    }
}
