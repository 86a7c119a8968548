/*
 * Toggles contact upload from the header row of the recommendation list. With a network, a click
 * while the off panel is showing turns upload on, and any other click turns it off. Turning it on
 * goes through a ConfirmDialog handled by AttentionDialogListener while
 * AccountHelper.hasShownAttentionCancelDialog returns false, and happens directly otherwise. Each
 * path first swaps the three panels to the loading one, stores the new flag through AccountHelper
 * and reports it with RecommActivity.reportContactSwitch.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.ConfirmDialog;

final class AttentionClickListener implements View.OnClickListener {

    final RecommAdapter adapter;
    final RelativeLayout offView;
    final RelativeLayout onView;
    final RelativeLayout loadingView;

    AttentionClickListener(RecommAdapter adapter, RelativeLayout rlOff, RelativeLayout rlOn, RelativeLayout rlLoading) {
        this.adapter=adapter;
        this.offView=rlOff;
        this.onView=rlOn;
        this.loadingView=rlLoading;
    }

    @Override
    public final void onClick(View v) {
        // When the network check fails, the click does nothing here.
        if (NetworkUtils.checkNetworkOrTip(adapter.context)) {
            if (offView.getVisibility() == View.VISIBLE) {
                if (!AccountHelper.hasShownAttentionCancelDialog(adapter.context)) {
                    ConfirmDialog dialog = new ConfirmDialog(adapter.context, true);
                    dialog.setMessage(adapter.context.getResources().getString(R.string.cancel_attention_c_recommend));
                    dialog.setTitleText(adapter.context.getResources().getString(R.string.cancel_attention_t_recommend));
                    dialog.setCallback(new AttentionDialogListener(adapter, loadingView, offView, onView, dialog));
                    dialog.show();
                    return;
                }
                // Direct enable: the adapter's loading flag is set so a redraw of the header keeps
                // showing the loading panel, and AttentionThread uploads the contacts off the main
                // thread.
                loadingView.setVisibility(View.VISIBLE);
                offView.setVisibility(View.GONE);
                onView.setVisibility(View.GONE);
                AccountHelper.setContactUploadOn(adapter.context, true);
                RecommActivity.reportContactSwitch(adapter.context, null);
                adapter.setLoading(true);
                new AttentionThread(this).start();
                return;
            }
            // Disable path: the adapter's handler is passed to reportContactSwitch here, while
            // both enable paths pass null.
            loadingView.setVisibility(View.VISIBLE);
            offView.setVisibility(View.GONE);
            onView.setVisibility(View.GONE);
            AccountHelper.setContactUploadOn(adapter.context, false);
            RecommActivity.reportContactSwitch(adapter.context, adapter.handler);
        }
    }

}
