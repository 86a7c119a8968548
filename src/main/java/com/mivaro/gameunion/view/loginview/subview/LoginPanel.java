/*
 * Holds the views of the main login sub-view and reacts to login results. setLoading swaps the
 * logo for the loading indicator and disables the login button, the register text and the
 * agreement view while a request runs. onLoginResult ends that state and, for a non-zero result,
 * asks the owning SubCtrlLoginView to switch to sub-view 2 with the message. The constructor
 * leaves every view field null, so they must be assigned before setLoading has any effect.
 */
package com.mivaro.gameunion.view.loginview.subview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;

public final class LoginPanel implements LoginResultListener {

    public Context context;
    public SubCtrlLoginView loginView;

    public View rootView;
    public LoadingProgressView loadingView;
    public ImageView logoImage;
    public Button loginButton;
    public TextView registerText;
    public UserAgreementView agreementView;

    public LoginPanel(Context context, SubCtrlLoginView ctrlLbsLoginView) {
        this.context = context;
        loginView = ctrlLbsLoginView;
    }

    /**
     * Everything is skipped while loadingView is null. logoImage has no null check, so it must be
     * set whenever loadingView is.
     */
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            if (loading) {
                loadingView.showLoading(null);
            } else {
                loadingView.hideLoading();
            }
            logoImage.setVisibility(loading ? View.GONE : View.VISIBLE);
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            boolean viewEnabled = !loading;
            if (loginButton != null) {
                loginButton.setEnabled(viewEnabled);
            }
            if (registerText != null) {
                registerText.setEnabled(viewEnabled);
            }
            if (agreementView != null) {
                agreementView.setViewEnable(viewEnabled);
            }
        }
    }

    @Override
    public void onLoginResult(int resultCode, String msg, String userId, UserInfoEntity info) {
        // Code 0 counts as success and only clears loading; any other code first shows sub-view 2
        // with msg.
        if (resultCode != 0) {
            loginView.showSubViewWithTip(rootView, 2, msg);
        }
        setLoading(false);
    }
}
