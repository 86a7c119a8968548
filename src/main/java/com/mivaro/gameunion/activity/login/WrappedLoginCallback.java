/*
 * Finishes a login started through LoginResponseCallback once the user info fetch returns. With
 * info, the info is stored and the pending listener is neither called nor cleared. Without it, the
 * whole session is logged out, and the pending loginCallback receives the fetch's error and is
 * cleared.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.entity.UserInfoEntity;

final class WrappedLoginCallback implements LoginResultListener {
    final LoginResponseCallback responseCallback;

    WrappedLoginCallback(LoginResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public final void onLoginResult(int errno, String errmsg, String loginRet,
                                    UserInfoEntity userInfo) {
        if (userInfo != null) {
            LoginManager.updateUserInfo(userInfo);
        } else {
            LoginManager.logout();
            if (responseCallback.loginManager.loginCallback != null) {
                responseCallback.loginManager.loginCallback.onLoginResult(errno, errmsg,
                        loginRet, null);
                responseCallback.loginManager.loginCallback = null;
            }
        }
    }
}
