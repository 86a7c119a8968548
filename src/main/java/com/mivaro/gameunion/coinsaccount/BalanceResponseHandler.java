/*
 * Receives the balance reply that CoinsAccountActivity.refreshBalance asks for. It picks the UI
 * outcome from two inputs: whether updateBalance accepted the JSON, and whether the refresh was a
 * manual one shown on loadingView2. Every path ends by clearing activity.loading, which lets
 * refreshBalance start another request.
 */
package com.mivaro.gameunion.coinsaccount;

import com.valvifen.qcoinsdk.QcSdkJsonObjectResponseHandler;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import org.json.JSONObject;

final class BalanceResponseHandler extends QcSdkJsonObjectResponseHandler {

    final CoinsAccountActivity activity;
    final boolean showLoading;

    BalanceResponseHandler(CoinsAccountActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        // updateBalance returns true only for result code "0000" with an integer balance, so a
        // well-formed reply with any other code is handled like a failure.
        if (activity.updateBalance(json)) {
            if (showLoading) {
                activity.loadingView2.stopLoading();
            } else {
                activity.hideAllView();
            }
        } else {
            if (showLoading) {
                NetworkUtils.showNoNetworkTip(activity);
                activity.loadingView2.stopLoading();
            } else {
                activity.showReloadingView();
            }
        }
        activity.loading = false;

    }

    @Override
    public final void onFailed(String error, String msg) {
        if (showLoading) {
            NetworkUtils.showNoNetworkTip(activity);
            activity.loadingView2.stopLoading();
        } else {
            activity.showReloadingView();
        }
        activity.loading = false;
    }
}
