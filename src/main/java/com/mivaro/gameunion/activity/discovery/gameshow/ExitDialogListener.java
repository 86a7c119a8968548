/*
 * Callback for the discard-changes dialog of the compose screen. Confirming finishes that screen
 * and drops its input; cancel and dismiss keep it open.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.view.DialogCallback;

final class ExitDialogListener implements DialogCallback {
    final GameShowMeShowActivity activity;

    ExitDialogListener(GameShowMeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }

}
