package com.mivaro.gameunion.activity.gift;

import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebViewClient;

/**
 * 礼包领取页的网页客户端：站内链接在本页加载，出错时显示重载视图。
 */
final class GiftWebViewClient extends SafeWebViewClient {
    final GiftWebViewActivity activity;

    GiftWebViewClient(GiftWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.loadUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loadFailed = true;
        activity.showReloadingView();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!activity.loadFailed) {
            activity.hideAllView();
        }
        super.onPageFinished(view, url);
    }
}
