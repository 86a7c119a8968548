package com.mivaro.gameunion.activity.gift;

import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebViewClient;

/**
 * 礼包首页的网页客户端：加载完成隐藏加载视图，出错显示重载视图。
 */
final class GiftIndexWebViewClient extends SafeWebViewClient {
    final GiftActions fragment;

    GiftIndexWebViewClient(GiftActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.loadFailed = true;
        fragment.showReloadingView();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!fragment.loadFailed) {
            fragment.hideAllView();
        }
        super.onPageFinished(view, url);
    }
}
