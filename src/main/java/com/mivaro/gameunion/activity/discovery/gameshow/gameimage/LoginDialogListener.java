/*
 * Handles the login prompt built by showLoginDialog. Confirming starts the login flow, cancelling
 * cancels the dialog it was built with, and dismissal does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class LoginDialogListener implements DialogCallback {

    final ShowBigGameImagesActivity activity;
    final ConfirmDialog dialog;

    LoginDialogListener(ShowBigGameImagesActivity a, ConfirmDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public final void onConfirm() {
        LoginManager.showLogin();
    }

    @Override
    public final void onCancel() {
        dialog.cancel();
    }

    @Override
    public final void onDismiss() {
    }
}
