/*
 * Callbacks for the login prompt that PublishClickListener shows: confirming opens the login flow,
 * cancelling cancels the dialog, and dismissing does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class LoginDialogListener implements DialogCallback {
    final PublishClickListener parent;
    final ConfirmDialog dialog;

    LoginDialogListener(PublishClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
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
