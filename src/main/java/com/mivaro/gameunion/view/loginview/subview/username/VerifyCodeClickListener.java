/*
 * On each click of the verify code image, hands the input view's context and verifyCodeCallback to
 * LoginManager, the same call handleErrorResponse makes.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

final class VerifyCodeClickListener implements View.OnClickListener {

    final UserNameInputView inputView;

    VerifyCodeClickListener(UserNameInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        LoginManager.removeQihooCallback(inputView.context, inputView.verifyCodeCallback);
    }
}
