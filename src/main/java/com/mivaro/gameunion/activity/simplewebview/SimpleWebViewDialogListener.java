/*
 * Dialog callback for SimpleWebView in which only confirming does anything, opening the login
 * screen through LoginManager; cancel and dismiss are left empty.
 */
package com.mivaro.gameunion.activity.simplewebview;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.DialogCallback;

final class SimpleWebViewDialogListener implements DialogCallback {
    final SimpleWebView webView;

    SimpleWebViewDialogListener(SimpleWebView simplewebview)
    {
        webView = simplewebview;
    }

    @Override
    public final void onConfirm()
    {
        LoginManager.showLogin();
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onDismiss()
    {
    }
}
