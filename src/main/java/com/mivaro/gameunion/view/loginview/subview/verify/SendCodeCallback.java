/*
 * Handles the reply to a resend request, parsed by LoginManager.parseLoginResult. A null result
 * shows a data error. A non-zero loginType shows the returned userId text, or the data error when
 * that text is empty. loginType 0 restarts the countdown for the stored phone number.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginCredentials;
import com.mivaro.gameunion.activity.login.LoginManager;

final class SendCodeCallback implements com.qihoo.gamecenter.sdk.login.a.c {

    final CodeInputPanel panel;

    SendCodeCallback(CodeInputPanel panel) {
        this.panel = panel;

    }

    @Override
    public void a(String msg) {
        LoginCredentials lc = LoginManager.parseLoginResult(msg);
        if (lc == null) {
            panel.bubbleText.setBubbleText(panel.context.getString(R.string.data_exception));
        } else {
            if (lc.loginType != 0) {
                if (TextUtils.isEmpty(lc.userId)) {
                    panel.bubbleText.setBubbleText(panel.context.getString(R.string.data_exception));
                } else {
                    panel.bubbleText.setBubbleText(lc.userId);
                }
            } else {
                panel.startCountdown(panel.phone);
            }
        }
    }
}
