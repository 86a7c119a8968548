/*
 * Drives the code-entry page of the verification flow. startCountdown stores the phone number,
 * shows the code-sent hint and starts a 120-second CountdownTimer that reports back to this panel.
 * onTick writes the remaining seconds on the resend button, and onFinished re-enables the button.
 * remainingMillis is the shared countdown state read by setLoading and reset by the submit and
 * resend listeners.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.bubble.BubbleTextView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;

public final class CodeInputPanel implements LoginResultListener, CountdownListener {

    public Context context;
    public VerifyPanel panel;

    /**
     * ResendClickListener hands this to LoginManager; it restarts the countdown when the reply
     * reports loginType 0.
     */
    com.qihoo.gamecenter.sdk.login.a.c loginCallback = new SendCodeCallback(this);
    CountdownTimer timer;
    String phone;
    /**
     * Holds millisUntilFinished / 1000, the whole seconds left, as set by onTick. Any value of 0
     * or less makes isCountingDown false.
     */
    long remainingMillis = 0;

    public View rootView;
    public ClearEditText phoneInput;
    public LoadingProgressView loadingView;
    public Button resendButton;
    public Button sendButton;
    public BubbleTextView bubbleText;
    public TextView hintText;
    /**
     * Attach this to phoneInput so that sendButton follows whether the field is empty.
     */
    public TextWatcher inputWatcher = new ButtonEnableWatcher(this);

    public CodeInputPanel(Context context, VerifyPanel panel) {
        this.context = context;
        this.panel = panel;
    }

    public void setLoading(boolean loading) {
        if (loadingView != null) {
            if (loading) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading(null);
            } else {
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            }

            boolean viewEnabled = !loading;
            if (sendButton != null) {
                sendButton.setEnabled(viewEnabled);
            }
            // When loading ends, the resend button is re-enabled only if no countdown is running.
            // A running countdown keeps it disabled until onFinished.
            if (resendButton != null) {
                if (viewEnabled) {
                    if (!isCountingDown()) {
                        resendButton.setEnabled(true);
                    }
                } else {
                    resendButton.setEnabled(false);
                }
            }
            if (phoneInput != null) {
                phoneInput.setAllEnabled(viewEnabled);
            }
        }
    }

    public void startCountdown(String phone) {
        this.phone = phone;
        String txt = String.format(context.getString(R.string.login_code_sent_hint), this.phone);
        hintText.setText(txt);
        if (resendButton != null) {
            // Cleared before the timer starts, so isCountingDown stays false until the first tick
            // arrives.
            remainingMillis = 0;
            resendButton.setEnabled(false);
            // The timer is created once and reused by later calls.
            if (timer == null) {
                timer = new CountdownTimer();
                timer.listener = this;
            }
            timer.start();
        }
    }

    @Override
    public void onLoginResult(int resultCode, String msg, String userId, UserInfoEntity info) {
        setLoading(false);
        if (!TextUtils.isEmpty(msg)) {
            bubbleText.setBubbleText(msg);
        }
    }

    @Override
    public void onFinished() {
        remainingMillis = 0;
        if (resendButton != null && hintText != null) {
            resendButton.setText(R.string.login_resend);
            resendButton.setEnabled(true);
            hintText.setText("");
        }
    }

    @Override
    public void onTick(long millis) {
        // Example: with 45,500 ms left this stores 45, and the button shows the resend text
        // formatted with 45.
        remainingMillis = (millis / 1000);
        String c = String.format(context.getString(R.string.login_resend_seconds), remainingMillis);
        resendButton.setText(c);
    }

    public boolean isCountingDown() {
        return remainingMillis > 0;
    }
}
