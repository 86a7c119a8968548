/*
 * Validates the password login form and sends the login; AccountLoginSubView itself receives the
 * result through onLoginResult.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.preference.AccountHelper;

final class LoginClickListener implements View.OnClickListener {
    final AccountLoginSubView subView;

    LoginClickListener(AccountLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onClick(View view) {
        this.subView.inputView.setErrorInfo("");
        // Nothing happens while loading or when checkNetworkOrTip returns false.
        if (!subView.isLoading() && NetworkUtils.checkNetworkOrTip(subView.context)) {
            String userName = subView.inputView.getUserName();
            String passWord = subView.inputView.getPassword();
            String verifyCode = subView.inputView.getVerifyCode();
            String scCode = subView.inputView.getVerifyCodeSc();

            // An empty name and an empty password give the same message. Each check returns at
            // once, so only the first failure is shown.
            if (TextUtils.isEmpty(userName)) {
                subView.inputView.setErrorInfo(R.string.account_or_username_empty);
                return;
            }

            if (TextUtils.isEmpty(passWord)) {
                subView.inputView.setErrorInfo(R.string.account_or_username_empty);
                return;
            }

            // A verify code is demanded only while its row is shown.
            if (subView.inputView.isVerifyCodeShown() && TextUtils.isEmpty(verifyCode)) {
                subView.inputView.setErrorInfo(R.string.pleaseInputVerifyCode);
                return;
            }

            // Saved before sending, so initViews restores it next time even when the login fails.
            AccountHelper.saveLastUserName(subView.context, userName);
            // Locks the UI first, so a second click sees isLoading true and is ignored.
            subView.updateLoadingState(true, false);
            LoginManager.loginWithCallback(userName, passWord, verifyCode, scCode, subView);
        }
    }
}
