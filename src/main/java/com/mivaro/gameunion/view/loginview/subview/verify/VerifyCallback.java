/*
 * Handles the reply to a phone-form submit. Loading always ends first, then the result of
 * LoginManager.parseErrorResult decides the rest. A null result, or a non-zero loginType with an
 * empty userId, shows a data error. A non-zero loginType with a userId shows that text. loginType
 * 0 starts the countdown for the stored number and shows the code page.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginCredentials;
import com.mivaro.gameunion.activity.login.LoginManager;

final class VerifyCallback implements com.qihoo.gamecenter.sdk.login.a.c {

    final FormState state;

    VerifyCallback(FormState state) {
        this.state = state;
    }

    @Override
    public void a(String msg) {
        state.setLoading(false);
        LoginCredentials lc = LoginManager.parseErrorResult(msg);
        if (lc == null) {
            state.bubbleText.setBubbleText(state.context.getString(R.string.data_exception));
        } else {
            if (lc.loginType != 0) {
                if (TextUtils.isEmpty(lc.userId)) {
                    state.bubbleText.setBubbleText(state.context.getString(R.string.data_exception));
                } else {
                    state.bubbleText.setBubbleText(lc.userId);
                }
            } else if (state.panel != null) {
                state.panel.inputPanel.startCountdown(state.phone);
                state.panel.showCodePage();
            }
        }
    }
}
