/*
 * Chrome client for SimpleWebView that passes alert and console callbacks straight to
 * SafeWebChromeClient and adds one step of its own: on each load-progress change it posts message
 * code 1 to the view's handler. The message carries the progress boxed as an Integer, the form
 * SimpleWebViewHandler unboxes for code 1 before calling onProgress.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.annotation.TargetApi;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebChromeClient;

final class SimpleWebViewChromeClient extends SafeWebChromeClient {
    /**
     * Owning view; only its handler field is used here, to receive progress messages.
     */
    final SimpleWebView webView;

    SimpleWebViewChromeClient(SimpleWebView simplewebview) {
        super();
        webView = simplewebview;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
        return super.onJsAlert(webview, url, message, result);
    }

    @Override
    @TargetApi(8)
    public final boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return super.onConsoleMessage(consolemessage);
    }

    @Override
    @Deprecated
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        super.onConsoleMessage(message, lineNumber, sourceId);
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        super.onProgressChanged(webview, newProgress);
        // Runs after the base class has handled the callback; sendToTarget queues the message on
        // the handler's looper instead of changing the view from inside this callback.
        webView.handler.obtainMessage(1, Integer.valueOf(newProgress)).sendToTarget();
    }
}
