/*
 * Chrome client for the gift fragment's WebView that passes alert and console callbacks straight
 * to the base client. It also forwards each page-load progress value to the fragment's handler as
 * message 1, where GiftWebHandler turns it into a progress bar update.
 */
package com.mivaro.gameunion.activity.gift;

import android.annotation.TargetApi;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebChromeClient;

/**
 * @title GiftFragmentChromeClient
 * @package com.mivaro.gameunion.activity.gift
 */
 final class GiftFragmentChromeClient extends SafeWebChromeClient {
    final GiftWebFragment fragment;
    GiftFragmentChromeClient(GiftWebFragment gift){
        fragment = gift;
    }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        @TargetApi(8)
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        @Deprecated
        public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
            super.onConsoleMessage(message, lineNumber, sourceId);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress is boxed into an Integer as the message object. GiftWebHandler casts it
            // back and calls onProgress, so the bar changes on the handler's thread rather than
            // inside this callback.
            fragment.handler.obtainMessage(1, newProgress).sendToTarget();
        }

}
