/*
 * Validates the agreement form on click and starts the account check, whose reply goes to
 * AccountCheckCallback.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.preference.AccountHelper;

final class AgreementLoginClickListener implements View.OnClickListener {
	final AgreementLoginSubView subView;
	
	AgreementLoginClickListener(AgreementLoginSubView subView) {
		this.subView = subView;
	}
	
	@Override
	public final void onClick(View view) {
		// Clears any earlier message first, so only the outcome of this click is shown.
		this.subView.inputView.setErrorInfo("");
		// Clicks during loading are ignored; setLoading(true) below keeps isLoading true until a
		// callback clears it.
		if (!subView.isLoading()) {
			if (!NetworkUtils.isNetworkConnected(this.subView.context)) {
				this.subView.inputView.setErrorInfo(R.string.network_inactive_retry);
			} else if (!this.subView.agreementView.isChecked()) {
				this.subView.inputView.setErrorInfo(R.string.pleaseCheckUserAgreement);
			} else {
				String userName = this.subView.inputView.getUserName();
				String passWord = this.subView.inputView.getPassword();
				String verifyCode = this.subView.inputView.getVerifyCode();
				String scCode = this.subView.inputView.getVerifyCodeSc();
				
				// Name and password must both be non-empty. The verify code is required only while
				// its row is visible.
				if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
					if (this.subView.inputView.isVerifyCodeShown() && TextUtils.isEmpty(verifyCode)) {
						this.subView.inputView.setErrorInfo(R.string.pleaseInputVerifyCode);
					} else {
						// The name is saved before the request, so it is restored next time even
						// if the login fails.
						AccountHelper.saveLastUserName(subView.context, userName);
						subView.setLoading(true);
						LoginManager.loginWithQihoo(userName, passWord, verifyCode, scCode,	this.subView.loginCallback);
					}
				} else {
					this.subView.inputView.setErrorInfo(R.string.account_or_username_empty);
				}
			}
		}
	}
}
