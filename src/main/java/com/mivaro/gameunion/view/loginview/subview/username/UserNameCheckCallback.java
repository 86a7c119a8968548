/*
 * Handles the reply to the delayed user-name check. When the parsed result has a loginType other
 * than 0, its userId text is shown as the error message; otherwise nothing changes.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import com.qihoo.gamecenter.sdk.login.a.c;
import com.mivaro.gameunion.activity.login.LoginCredentials;
import com.mivaro.gameunion.activity.login.LoginManager;

final class UserNameCheckCallback implements c {

    final DelayedCheckRunnable runnable;

    UserNameCheckCallback(DelayedCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void a(String result) {
        LoginCredentials user = LoginManager.parseLoginResult(result);
        if (user != null && user.loginType != 0) {
            runnable.focusListener.subView.inputView.setErrorInfo(user.userId);
        }
    }
}
