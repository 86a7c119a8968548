/*
 * Receives the final login result for the agreement sub view. It always ends the loading state and
 * shows errMsg when one is given.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class AgreementLoginResultCallback implements LoginResultListener {
    final AgreementLoginSubView subView;

    AgreementLoginResultCallback(AgreementLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onLoginResult(int resultCode, String errMsg, String result, UserInfoEntity userInfo) {
        subView.setLoading(false);
        // An empty errMsg leaves the current bubble text in place.
        if (!TextUtils.isEmpty(errMsg)) {
            this.subView.inputView.setErrorInfo(errMsg);
        }
    }
}
