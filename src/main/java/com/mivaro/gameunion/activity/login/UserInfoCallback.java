/*
 * Passes user info fetched after a quiet login to LoginManager.updateUserInfo and ignores the
 * error code and message.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.entity.UserInfoEntity;

final class UserInfoCallback implements LoginResultListener {
    final LoginManager loginManager;

    UserInfoCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onLoginResult(int errno, String errmsg, String loginRet,
                                    UserInfoEntity userInfo) {
        LoginManager.updateUserInfo(userInfo);
    }
}
