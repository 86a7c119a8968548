package com.mivaro.gameunion.activity.simplewebview;

import android.annotation.TargetApi;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebChromeClient;

final class SimpleWebViewChromeClient extends SafeWebChromeClient {
    final SimpleWebView webView;

    SimpleWebViewChromeClient(SimpleWebView simplewebview) {
        super();
        webView = simplewebview;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        String s2 = (new StringBuilder("onJsAlert url = ")).append(s).toString();
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    @TargetApi(8)
    public final boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return super.onConsoleMessage(consolemessage);
    }

    @Override
    @Deprecated
    public final void onConsoleMessage(String s, int i, String s1) {
        super.onConsoleMessage(s, i, s1);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
        webView.handler.obtainMessage(1, Integer.valueOf(i)).sendToTarget();
    }
}
