/*
 * Connects the nickname edit dialog's buttons to the activity. Confirm sends the typed single-line
 * text to the nickname update, and cancel closes the dialog.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class NicknameDialogListener implements DialogCallback {
    NicknameDialogListener(UserInfoPageActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // Empty text and unchanged names are filtered inside updateNickname, not here.
        UserInfoPageActivity.updateNickname(activity, dialog.getSingleLineText());
    }

    @Override
    public final void onCancel() {
        dialog.cancel();
    }

    @Override
    public final void onDismiss() {
    }

    final ConfirmDialog dialog;
    final UserInfoPageActivity activity;
}
