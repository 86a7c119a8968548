package com.mivaro.gameunion.activity.simplewebview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.safewebview.SafeWebViewClient;

final class SimpleWebViewClient extends SafeWebViewClient {
    final SimpleWebView webView;

    private SimpleWebViewClient(SimpleWebView simplewebview) {
        super();
        webView = simplewebview;
    }

    SimpleWebViewClient(SimpleWebView simplewebview, byte byte0) {
        this(simplewebview);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        String s1 = (new StringBuilder("CompensateWebViewClient onPageStarted url = ")).append(s).toString();
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webView.url = s;
        if (NetworkUtils.isNetworkConnected(webView.getApplicationContext()))
            webView.loadUrl(webView.url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        webView.webView.clearCache(true);
        webView.loadComplete = true;
        webView.showReloadingView();
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        if (webView.loadComplete)
        {
            webView.webView.clearCache(true);
            webView.showReloadingView();
        } else
        {
            webView.hideAllView();
        }
    }
}
