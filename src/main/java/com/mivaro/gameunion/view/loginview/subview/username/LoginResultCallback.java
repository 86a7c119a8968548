/*
 * Handles the fast login result. Any nonzero resultCode switches the login view to sub view 2 with
 * errMsg, and the loading state is cleared in every case.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class LoginResultCallback implements LoginResultListener {
    final AccountLoginSubView subView;

    LoginResultCallback(AccountLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onLoginResult(int resultCode, String errMsg, String result, UserInfoEntity userInfo) {
        if (resultCode != 0) {
            subView.loginView.switchSubView(subView.rootView, 2, errMsg);
        }
        subView.updateLoadingState(false, false);
    }
}
