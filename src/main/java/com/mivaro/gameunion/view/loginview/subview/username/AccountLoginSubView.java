/*
 * Drives the user-name login panel. initViews binds the layout, reads the SIM state to choose
 * between the SIM view and the panel, and wires four click listeners. Password login and fast
 * login both lock the UI through updateLoadingState. It is unlocked when a result, a matching
 * token broadcast or an error arrives. The view itself receives password login results, and
 * fastLoginCallback receives fast login results. isLoading, which the click listeners check, is
 * worked out from the spinners' visibility rather than kept as a separate flag.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;

public final class AccountLoginSubView extends BaseSubView implements LoginResultListener {

    /**
     * Bit of stateFlags tested by handleBackPressed; when it is set, the back press is left
     * unhandled for the caller.
     */
    private static final int FAST_LOGIN_BITMASK = 0x1;

    UserNameInputView inputView;

    private View panelView;

    private View simView;

    private Button fastLoginButton;

    private Button loginButton;

    private Button helpButton;

    private TextView hintText;

    private LoadingProgressView loginLoadingView;

    private LoadingProgressView fastLoadingView;

    private ImageView iconImage;

    /**
     * Set in initViews; true only when TelephonyManager reports SIM_STATE_READY.
     */
    private boolean isSimReady = false;

    /**
     * Reset to 0 by unregisterReceiver and read by handleBackPressed.
     */
    public int stateFlags = 0;

    LoginResultListener fastLoginCallback = new LoginResultCallback(this);

    public AccountLoginSubView(Context context, SubCtrlLoginView loginView) {
        super(context, loginView);
    }

    /**
     * With isSimTips true, the SIM view is forced on and the panel hidden. Otherwise visibility
     * follows isSimReady, as in initViews. Does nothing until initViews has found both views.
     */
    public final void updateLayoutVisibility(boolean isSimTips) {
        if (panelView == null || simView == null) {
            return;
        }
        if (isSimTips) {
            simView.setVisibility(View.VISIBLE);
            panelView.setVisibility(View.GONE);
        } else {
            simView.setVisibility(isSimReady ? View.GONE : View.VISIBLE);
            panelView.setVisibility(isSimReady ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While loading, shows one spinner and disables every control. Otherwise hides both spinners,
     * restores the icon and re-enables the controls. isFastLogin true hides the icon and spins
     * loginLoadingView; false spins fastLoadingView instead. Controls that are still null are
     * skipped.
     */
    final void updateLoadingState(boolean loading, boolean isFastLogin) {
        if (loginLoadingView == null || fastLoadingView == null || iconImage == null) {
            return;
        }

        if (loading) {
            if (isFastLogin) {
                iconImage.setVisibility(View.GONE);
                loginLoadingView.showLoading(null);
            } else {
                fastLoadingView.showLoading(null);
            }

            loginLoadingView.setVisibility(isFastLogin ? View.VISIBLE : View.GONE);
            fastLoadingView.setVisibility(isFastLogin ? View.GONE : View.VISIBLE);
        } else {
            loginLoadingView.setVisibility(View.GONE);
            fastLoadingView.setVisibility(View.GONE);
            loginLoadingView.hideLoading();
            fastLoadingView.hideLoading();
            iconImage.setVisibility(View.VISIBLE);
        }
        boolean newState = !loading;
        if (loginButton != null) {
            loginButton.setEnabled(newState);
        }
        if (helpButton != null) {
            helpButton.setEnabled(newState);
        }
        if (fastLoginButton != null) {
            fastLoginButton.setEnabled(newState);
        }

        if (hintText != null) {
            hintText.setEnabled(newState);
        }
        if (inputView != null) {
            inputView.setInputsEnabled(newState);
        }
    }

    public final boolean isLoading() {
        // isShown is true only when the spinner and all its ancestors are visible, so hiding the
        // root view also makes this return false.
        return loginLoadingView == null || fastLoadingView == null ? false : loginLoadingView.isShown() || fastLoadingView.isShown();
    }

    @Override
    protected final void initViews() {
        if (rootView == null || loginView == null || context == null) {
            return;
        }
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService("phone"));
        int simStatus = telephonyManager.getSimState();
        // The SIM state is read once, here; the panel choice below and in updateLayoutVisibility
        // uses this stored value.
        isSimReady = simStatus == TelephonyManager.SIM_STATE_READY;
        loginLoadingView = (LoadingProgressView) rootView.findViewById(R.id.acAccountLoadingView);
        fastLoadingView = (LoadingProgressView) rootView.findViewById(R.id.acAccountFastLoginLoadingView);
        iconImage = (ImageView) rootView.findViewById(R.id.acAccountIcon);
        // Runs before inputView and the buttons are looked up, so only the spinner and icon part
        // takes effect here: both spinners are hidden and the icon is shown.
        updateLoadingState(false, false);
        updateLoadingState(false, true);
        inputView = (UserNameInputView) rootView.findViewById(R.id.acInputViewPart);
        inputView.setPasswordHint(R.string.passwordInputHint);
        inputView.setUserNameHint(R.string.userNameInputHint);
        inputView.setPasswordYdImage(R.drawable.you_dun);
        inputView.setUserNameYdImage(R.drawable.you_dun_user);
        inputView.resetPasswordInput();
        // Restores the name saved by the last login click; an empty value leaves the field as it
        // is.
        String name = AccountHelper.getLastUserName(context);
        if (!TextUtils.isEmpty(name)) {
            inputView.setUserName(name);
        }
        this.simView = rootView.findViewById(R.id.acAccountSimView);
        this.panelView = rootView.findViewById(R.id.acAccountPanelView);
        // Same rule as updateLayoutVisibility with isSimTips false.
        this.simView.setVisibility(isSimReady ? View.GONE : View.VISIBLE);
        this.panelView.setVisibility(isSimReady ? View.VISIBLE : View.GONE);
        loginButton = (Button) rootView.findViewById(R.id.acAccountLoginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        hintText = (TextView) rootView.findViewById(R.id.acAccountOperateHint);
        hintText.setOnClickListener(new OperateClickListener(this));
        fastLoginButton = (Button) rootView.findViewById(R.id.acAccountFastLoginButton);
        fastLoginButton.setOnClickListener(new FastLoginClickListener(this));
        helpButton = (Button) rootView.findViewById(R.id.acAccountFindButton);
        helpButton.setOnClickListener(new ResetClickListener(this));
    }

    @Override
    public final void onLoginResult(int resultCode, String errMsg, String result, UserInfoEntity userInfo) {
        // With an empty errMsg nothing changes here, so the spinner stays until handleTokenUpdate
        // or another call clears it.
        if (!TextUtils.isEmpty(errMsg)) {
            if (inputView != null) {
                // The raw result goes to handleErrorResponse so the input view can act on its
                // errno before the message is set.
                inputView.handleErrorResponse(result);
            }
            updateLoadingState(false, false);
            inputView.setErrorInfo(errMsg);
        }
    }

    @Override
    public final void unregisterReceiver() {
        // Clears every state bit as well as unregistering the broadcast receiver.
        stateFlags = 0;
        LoginManager.unregisterTokenUpdateReceiver(this.context, receiver);
    }

    @Override
    protected final void handleTokenUpdate(Intent intent) {
        int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        // Only update types 3 and 4 end the loading state. SubViewReceiver forwards intents only
        // while the root view is visible.
        if (updateType == 3 || updateType == 4) {
            updateLoadingState(false ,false);
        }
    }

    /**
     * Acts only while both the root and the panel are visible. With stateFlags 0 it navigates
     * back, clears the inputs and returns true. With the fast-login bit set, for example
     * stateFlags 1, it returns false. Any other nonzero value, for example 2, skips navigation but
     * still clears the inputs and returns true.
     */
    public final boolean handleBackPressed() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE && panelView != null
                        && panelView.getVisibility() == View.VISIBLE) {
            if (stateFlags != 0) {
                if ((stateFlags & FAST_LOGIN_BITMASK) != 0) {
                    return false;
                }
            } else {
                loginView.backFromSubView(rootView);
            }
            // invoke clear input
            inputView.clearInputs();
            return true;
        }
        return false;
    }
}
