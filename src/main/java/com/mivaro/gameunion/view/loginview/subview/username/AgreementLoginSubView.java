/*
 * Runs the agreement login form. initViews sets up the shared input view for name, email or phone
 * with a 20-character password limit, and wires the login button. A click goes through
 * AgreementLoginClickListener; the account check reply reaches loginCallback, and the login result
 * then reaches loginResultCallback. Both paths end in setLoading(false). Each focus change on the
 * password field schedules a delayed user-name check through passwordFocusListener.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.qihoo.gamecenter.sdk.login.a.c;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;

public final class AgreementLoginSubView extends BaseSubView {

    UserNameInputView inputView;

    private Button loginButton;

    private LoadingProgressView loadingView;

    UserAgreementView agreementView;

    /**
     * Posts a delayed user-name check on each focus change of the password field.
     */
    private View.OnFocusChangeListener passwordFocusListener = new PasswordFocusListener(this);

    /**
     * Receives the account check reply before the actual login is sent.
     */
    c loginCallback = new AccountCheckCallback(this);

    /**
     * Receives the result of the login sent by AccountCheckCallback.
     */
    LoginResultListener loginResultCallback = new AgreementLoginResultCallback(this);

    public AgreementLoginSubView(Context context, SubCtrlLoginView loginView) {
        super(context, loginView);
    }

    /**
     * Does nothing, including re-enabling controls, until loadingView has been found. Controls are
     * enabled exactly when isLoading is false.
     */
    final void setLoading(boolean isLoading) {
        if (loadingView != null) {
            if (isLoading) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading(null);
            } else {
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            }
            boolean enabled = !isLoading;
            if (loginButton != null) {
                loginButton.setEnabled(enabled);
            }
            if (agreementView != null) {
                agreementView.setEnabled(enabled);
            }
            if (inputView != null) {
                inputView.setInputsEnabled(enabled);
            }
        }
    }

    public final boolean isLoading() {
        // isShown also needs every ancestor to be visible, so a hidden root reports not loading.
        return loadingView == null ? false : loadingView.isShown();
    }

    @Override
    protected final void initViews() {
        if (rootView != null && loginView != null && context != null) {
            loadingView = (LoadingProgressView) rootView.findViewById(R.id.acAgreeLoadingView);
            // Called before the agreement and input views are looked up, so only the spinner is
            // hidden here.
            setLoading(false);
            agreementView = (UserAgreementView) rootView.findViewById(R.id.acUserAgreementView);
            inputView = (UserNameInputView) rootView.findViewById(R.id.acInputViewPart);

            inputView.setUserNameHint(R.string.userNameOrEmailOrTel);
            inputView.setUserNameYdText(R.string.SNInputViewYoudeEmailInputUserName);
            inputView.setPasswordHint(R.string.passwordInputHintEmail);
            inputView.setPasswordYdText(R.string.SNInputViewYoudeEmailInputPassword);
            inputView.setPasswordFocusChangeCallback(passwordFocusListener);
            inputView.setPasswordInputLenth(20);
            loginButton = (Button) rootView.findViewById(R.id.acAgreeLoginButton);
            loginButton.setOnClickListener(new AgreementLoginClickListener(this));
        }
    }

    @Override
    protected final void handleTokenUpdate(Intent intent) {
        int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        if (updateType == 3 || updateType == 4) {
            // Checks visibility again, matching the filter SubViewReceiver already applies.
            if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                setLoading(false);
            }
        }
    }

    /**
     * Handles back only while visible: it clears the inputs, then switches to sub view 0.
     */
    public final boolean handleBackPressed() {
        if (this.rootView != null && this.rootView.getVisibility() == View.VISIBLE) {
            this.inputView.clearInputs();
            this.loginView.switchSubView(this.rootView, 0, null);
            return true;
        }
        return false;
    }
}
