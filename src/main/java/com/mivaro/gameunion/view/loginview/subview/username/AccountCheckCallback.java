/*
 * Handles the reply to the account check started by AgreementLoginClickListener: it either goes on
 * to the real login or ends the loading state and shows an error on the agreement sub view's input
 * view.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.login.a.c;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginCredentials;
import com.mivaro.gameunion.activity.login.LoginManager;

final class AccountCheckCallback implements c {
    final AgreementLoginSubView subView;

    AccountCheckCallback(AgreementLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void a(String result) {
        // A null parse result is reported as a missing account below.
        LoginCredentials user = LoginManager.parseErrorResult(result);
        if (user != null) {
            // Type 0 goes on to the login call with a null verify code and sc. Its outcome is sent
            // to loginResultCallback, which clears the loading state.
            if (user.loginType == 0) {
                LoginManager.loginWithCallback(this.subView.inputView.getUserName(),
                                this.subView.inputView.getPassword(), null, null, this.subView.loginResultCallback);
            } else {
                this.subView.setLoading(false);
                this.subView.inputView.handleErrorResponse(result);
                // userId holds the text shown here; when it is empty, the generic no-account
                // message is shown instead.
                if (TextUtils.isEmpty(user.userId)) {
                    this.subView.inputView.setErrorInfo(R.string.errorCodeStatusNoAccount);
                } else {
                    this.subView.inputView.setErrorInfo(user.userId);
                }
            }
        } else {
            this.subView.setLoading(false);
            this.subView.inputView.setErrorInfo(R.string.errorCodeStatusNoAccount);
        }
    }
}
