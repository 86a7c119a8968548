/*
 * Turns message codes posted to SimpleWebView into UI actions on it. Code 1 sets progress, codes 2
 * and 3 pass 0 and 8 to setLoadingVisibility, 4 opens login, 6, 9 and 12 show fixed string
 * resources as toasts, and 7 shows the message object's text. Code 8 sets the title, 10 opens a
 * game detail page and 11 finishes the view; code 5 and any unlisted code trigger no action.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class SimpleWebViewHandler extends Handler {
    final SimpleWebView webView;

    SimpleWebViewHandler(SimpleWebView simplewebview) {
        super();
        webView = simplewebview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1)
        {
            // The object must be an Integer for code 1, as SimpleWebViewChromeClient sends it; any
            // other type throws ClassCastException.
            int i = ((Integer)message.obj).intValue();
            webView.onProgress(i);
        } else
        if (message.what == 2)
        {
            webView.setLoadingVisibility(0);
        } else
        if (message.what == 3)
        {
            webView.setLoadingVisibility(8);
        } else
        if (message.what != 5)
            if (message.what == 6)
                ToastUtil.show(webView, 0x7f070201);
            else
            if (message.what == 4)
                LoginManager.showLogin();
            else
            if (message.what == 7)
                ToastUtil.show(webView, message.obj.toString());
            else
            if (message.what == 9)
            {
                ToastUtil.show(webView, 0x7f070077);
                // initCookie runs for the stored URL before the reload, so the reloaded page is
                // requested only after that call returns.
                webView.initCookie(webView.url);
                webView.webView.reload();
            } else
            if (message.what == 8)
            {
                // Codes 8 and 10 both require a String object; a null object is passed on as null.
                String s2 = (String)message.obj;
                webView.setTitleText(s2);
            } else
            if (message.what == 11)
                webView.finish();
            else
            if (message.what == 10)
            {
                String s1 = (String)message.obj;
                ActivityLauncher.openGameDetail(webView, null, s1, false);
            } else
            if (message.what == 12)
                ToastUtil.show(webView, 0x7f0702c2);
        // Reached for every code, after the matching branch has run.
        super.handleMessage(message);
    }
}
