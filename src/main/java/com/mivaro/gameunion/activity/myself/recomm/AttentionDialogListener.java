/*
 * Handles the ConfirmDialog shown before contact upload is enabled. Confirming swaps the header to
 * its loading panel, records the confirmation and the on flag in AccountHelper, starts
 * CancelAttentionThread to upload contacts, and reports the switch. Cancelling only closes the
 * dialog.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.View;

import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class AttentionDialogListener implements DialogCallback {

    final RecommAdapter adapter;
    final View loadingView;
    final View offView;
    final View onView;
    /**
     * Kept so onCancel can close the same dialog this listener was attached to.
     */
    final ConfirmDialog dialog;

    AttentionDialogListener(RecommAdapter adapter, View rlLoading, View rlOff, View rlOn, ConfirmDialog dialog) {
        this.adapter=adapter;
        this.loadingView=rlLoading;
        this.offView=rlOff;
        this.onView=rlOn;
        this.dialog=dialog;
    }

    @Override
    public final void onConfirm() {
        loadingView.setVisibility(View.VISIBLE);
        offView.setVisibility(View.GONE);
        onView.setVisibility(View.GONE);
        AccountHelper.markUploadConfirmed(adapter.context);
        AccountHelper.setContactUploadOn(adapter.context, true);
        new CancelAttentionThread(this).start();
        RecommActivity.reportContactSwitch(adapter.context, null);
    }

    @Override
    public final void onCancel() {
        dialog.cancel();
    }

    @Override
    public final void onDismiss() {
    }

}
