/*
 * Starts fast login on click. It ignores clicks while loading and shows the network message when
 * offline; otherwise it locks the UI and hands fastLoginCallback to LoginManager.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

final class FastLoginClickListener implements View.OnClickListener {
    final AccountLoginSubView subView;

    FastLoginClickListener(AccountLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onClick(View v) {
        subView.inputView.setErrorInfo("");
        if (!subView.isLoading()) {
            if (!NetworkUtils.isNetworkConnected(subView.context)) {
                subView.inputView.setErrorInfo(R.string.network_inactive_retry);
            } else {
                // isFastLogin true hides the icon and spins loginLoadingView until
                // LoginResultCallback clears it.
                subView.updateLoadingState(true, true);
                LoginManager.setLoginCallback(subView.fastLoginCallback);
            }
        }
    }
}
