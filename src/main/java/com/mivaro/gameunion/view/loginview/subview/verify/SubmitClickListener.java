/*
 * Handles the submit tap on the phone form. If the same number is submitted again while the code
 * page's countdown is running, it only shows the code page and sends no new request. Otherwise it
 * cancels any countdown, blanks and disables the resend button, and stores the entered number. It
 * then checks that the number is non-empty, that the network is available and that the agreement
 * box is checked. Finally it enters loading and starts the request with submitCallback.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

public final class SubmitClickListener implements View.OnClickListener {

    final FormState state;

    public SubmitClickListener(FormState state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        state.bubbleText.setBubbleText("");
        if (state.phoneInput != null) {
            String phoneInputed = state.phoneInput.getEditText();

            // 重复提交相同的手机号码
            boolean resubmit = !TextUtils.isEmpty(state.phone) && !TextUtils.isEmpty(phoneInputed)
                    && state.phone.equals(phoneInputed);
            // Example: "123" was submitted before, the input still reads "123" and remainingMillis
            // is 40, so only the code page is shown. With remainingMillis at 0, a fresh request
            // goes out.
            if (resubmit && state.codePanel != null && state.panel != null && state.codePanel.isCountingDown()) {
                state.panel.showCodePage();
            } else {
                if (state.codePanel.timer != null) {
                    state.codePanel.timer.cancel();
                }
                state.codePanel.resendButton.setEnabled(false);
                state.codePanel.resendButton.setText("");
                // Reset here so that isCountingDown is false until a new countdown ticks.
                state.codePanel.remainingMillis = 0;
                state.phone = state.phoneInput.getEditText();
                if (TextUtils.isEmpty(state.phone)) {
                    state.bubbleText.setBubbleText(state.context.getString(R.string.login_phone_is_empty));
                } else if (NetworkUtils.checkNetworkOrTip(state.context)) {
                    boolean protoReady = state.agreementView.isChecked();
                    if (!protoReady) {
                        state.bubbleText.setBubbleText(state.context.getString(R.string.user_agreement_tip));
                    } else {
                        state.setLoading(true);
                        LoginManager.loginWithUserCallback(state.phone, state.submitCallback);
                    }
                }
            }
        }
    }
}
