/*
 * Receives the SDK reply for logins that use LoginManager.qihooCallback. A complete parse is saved
 * as the session, then UserInfoFetchTask loads the user info and reports to WrappedLoginCallback,
 * which finishes or undoes the login. An empty, unparsable or incomplete reply goes straight to
 * loginCallback, which is then cleared.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.UserInfoFetchTask;

final class LoginResponseCallback implements com.qihoo.gamecenter.sdk.login.a.c {
    final LoginManager loginManager;

    LoginResponseCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void a(String loginRet) {
        LoginCredentials loginResult = LoginManager
                .parseLoginResult(loginRet);
        if (loginResult != null && !loginResult.isIncomplete()) {
            LoginManager.saveLoginResult(loginResult);
            (new UserInfoFetchTask(LoginManager.getInstance().context,
                    new WrappedLoginCallback(this)))
                    .fetchUserInfo(LoginManager.getUserId(), false);
        } else if (loginManager.loginCallback != null) {
            // -99 with the login_failed string is used when the reply was empty or not JSON;
            // otherwise the server's errno and errmsg are passed on.
            if (loginResult == null) {
                loginManager.loginCallback.onLoginResult(-99,
                        loginManager.context
                                .getString(R.string.login_failed),
                        loginRet, null);
            } else {
                // 使用errno和errmsg
                loginManager.loginCallback.onLoginResult(loginResult.loginType,
                        loginResult.userId, loginRet, null);
            }
            // Cleared so that a later reply through the shared callback does not reach this
            // listener again.
            loginManager.loginCallback = null;
        }
    }
}
