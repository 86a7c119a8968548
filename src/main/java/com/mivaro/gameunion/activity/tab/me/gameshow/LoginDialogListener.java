/*
 * Wires the buttons of the login-required ConfirmDialog built by ZanClickListener: confirm calls
 * LoginManager.showLogin, cancel closes the dialog and dismiss does nothing.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class LoginDialogListener implements DialogCallback {
    final ZanClickListener zanListener;
    final ConfirmDialog dialog;

    LoginDialogListener(ZanClickListener zanListener, ConfirmDialog dialog) {
        this.zanListener = zanListener;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onConfirm() {
        // Confirm does not close the dialog itself; only the cancel path calls dialog.cancel.
        LoginManager.showLogin();
    }

    @Override
    public final void onCancel() {
        this.dialog.cancel();
    }
}
