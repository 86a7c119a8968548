/*
 * Holds the views and state of the phone-number form on the verify page. SubmitClickListener
 * writes phone and starts the request with submitCallback. VerifyCallback answers by ending
 * loading and moving on to the code page. codePanel links this form to the code page, so
 * submitting the same number during a countdown can skip a new request. setLoading disables the
 * input, the submit button, the agreement view and the footer while a request runs.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.mivaro.gameunion.view.bubble.BubbleTextView;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;

public final class FormState {

    public Context context;
    public VerifyPanel panel;
    CodeInputPanel codePanel;

    public View headerView, footerView;
    public LoadingProgressView loadingView;
    public ClearEditText phoneInput;
    public BubbleTextView bubbleText;
    public UserAgreementView agreementView;
    public Button submitButton;
    /**
     * Set by VerifyPanel.applyStatus.
     */
    public int status = 0;

    /**
     * The number last submitted, compared with the input to detect a repeated submit.
     */
    String phone;
    com.qihoo.gamecenter.sdk.login.a.c submitCallback = new VerifyCallback(this);

    public FormState(Context context, VerifyPanel parentPanel, CodeInputPanel codeInputPanel) {
        this.context = context;
        this.panel = parentPanel;
        this.codePanel = codeInputPanel;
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
            if (phoneInput != null) {
                phoneInput.setAllEnabled(viewEnabled);
            }
            if (submitButton != null) {
                submitButton.setEnabled(viewEnabled);
            }
            if (agreementView != null) {
                agreementView.setEnabled(viewEnabled);
            }
            if (footerView != null) {
                footerView.setEnabled(viewEnabled);
            }
        }
    }
}
