/*
 * Resend handler: clears remainingMillis and the bubble message, then sends the request again for
 * the stored phone number with the panel's callback. On success, that callback restarts the
 * countdown.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

public final class ResendClickListener implements View.OnClickListener {

    final CodeInputPanel panel;

    public ResendClickListener(CodeInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.remainingMillis = 0;
        panel.bubbleText.setBubbleText("");
        LoginManager.loginWithUserCallback(panel.phone, panel.loginCallback);
    }
}
