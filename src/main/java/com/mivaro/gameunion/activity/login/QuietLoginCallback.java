/*
 * Handles the SDK reply to LoginManager.quietLogin. A complete reply refreshes the saved tokens
 * and fetches user info for UserInfoCallback to store; any other reply is ignored, and no listener
 * is told.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.account.UserInfoFetchTask;

final class QuietLoginCallback implements com.qihoo.gamecenter.sdk.login.a.c {
	final LoginManager loginManager;

	QuietLoginCallback(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public final void a(String loginRet) {
		if (loginManager.userSession != null) {
			LoginCredentials loginResult = LoginManager
					.parseLoginResult(loginRet);
			if (loginResult != null && !loginResult.isIncomplete()) {
				LoginManager.saveLoginResult(loginResult);
				(new UserInfoFetchTask(loginManager.context,
						new UserInfoCallback(loginManager)))
						.fetchUserInfo(LoginManager.getUserId(), false);
			}
		}
	}
}
