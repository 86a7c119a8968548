/*
 * Click handler for the verification-code image: it passes the owning view's context and its
 * verifyCallback to a static LoginManager method.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

final class LoginClickListener implements View.OnClickListener {
	final FloatLoginUserNameInputView userNameInputView;

	LoginClickListener(FloatLoginUserNameInputView view) {
		this.userNameInputView = view;
	}
	
	@Override
	public final void onClick(View v) {
		LoginManager.removeQihooCallback(userNameInputView.context,
				userNameInputView.verifyCallback);
	}
}
