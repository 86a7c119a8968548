/*
 * Handles a tap on the login button. Once the network check passes and the user agreement box is
 * checked, it puts the panel into its loading state and registers the panel as the login result
 * callback; with the box unchecked it shows the agreement toast instead.
 */
package com.mivaro.gameunion.view.loginview.subview;

import android.content.Context;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

public final class LoginButtonListener implements View.OnClickListener {

    final LoginPanel panel;

    public LoginButtonListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Context context = panel.context;
        // When this returns false, the tap does nothing further.
        if (NetworkUtils.checkNetworkOrTip(context)) {
            // 判断协议是否勾选或检查通过
            boolean protoReady = panel.agreementView.isChecked();
            if (!protoReady) {
                ToastUtil.show(context, R.string.user_agreement_tip);
            } else {
                panel.setLoading(true);
                LoginManager.setLoginCallback(panel);
            }
        }
    }
}
