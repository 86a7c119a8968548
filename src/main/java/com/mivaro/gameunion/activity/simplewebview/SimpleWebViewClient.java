/*
 * Navigation and load-result callbacks for SimpleWebView. Every link the page follows is taken
 * over: the URL is stored on the view and loaded again by the view only when the network is
 * connected. onReceivedError and onPageFinished share the view's loadComplete flag. An error sets
 * it and shows the reload view; when onPageFinished later sees it set, the cache is cleared and
 * the reload view shown again, and otherwise every status view is hidden.
 */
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

    /**
     * The byte argument is ignored; this package-visible overload only forwards to the private
     * constructor.
     */
    SimpleWebViewClient(SimpleWebView simplewebview, byte byte0) {
        this(simplewebview);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Stored before the connectivity check, so the view keeps the last requested URL even when
        // offline.
        webView.url = url;
        if (NetworkUtils.isNetworkConnected(webView.getApplicationContext()))
            webView.loadUrl(webView.url);
        // Returning true means the WebView does not navigate by itself, so when offline the click
        // loads nothing.
        return true;
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // Acts on the inner WebView of SimpleWebView and clears both memory and disk cache.
        webView.webView.clearCache(true);
        webView.loadComplete = true;
        webView.showReloadingView();
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // A true flag here means an error was reported during this load.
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
