package com.mivaro.gameunion.activity.gift;

import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebChromeClient;

/**
 * 礼包领取页的加载进度交给 MyHandler（消息 1）。
 */
final class GiftWebChromeClient extends SafeWebChromeClient {
    final GiftWebViewActivity activity;

    GiftWebChromeClient(GiftWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.handler.obtainMessage(1, newProgress).sendToTarget();
    }
}
