/*
 * Handles the confirm tap on the code page. It clears the bubble, rejects an empty entry with a
 * message, and once the network check passes it enters loading. It then passes the stored phone
 * number, the entered code and the panel itself as result listener to LoginManager.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

public final class SendCodeClickListener implements View.OnClickListener {

    final CodeInputPanel panel;

    public SendCodeClickListener(CodeInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Context context = panel.context;
        panel.bubbleText.setBubbleText("");
        if (panel.phoneInput != null) {
            // 获取验证码
            String code = panel.phoneInput.getEditText();
            if (TextUtils.isEmpty(code)) {
                panel.bubbleText.setBubbleText(context.getString(R.string.login_code_is_empty));
            } else if (NetworkUtils.checkNetworkOrTip(context)) {
                panel.setLoading(true);
                LoginManager.loginWithAccountCallback(panel.phone, code, panel);
            }
        }
    }
}
