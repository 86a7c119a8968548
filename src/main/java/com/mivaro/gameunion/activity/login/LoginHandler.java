/*
 * Turns messages posted to the activity's handler into UI changes. what 1 sets the title from a
 * resource id in arg1, what 2 ends an avatar upload, and what 11 reacts to a token update. Every
 * message is then passed to the base Handler.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.view.anim.flipper.FlipperAnimationUtil;

final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.setTitleText(msg.arg1);
        } else if (msg.what == 2) {
            String errorMessage = (String) msg.obj;
            // arg1 is the upload result code. 0 finishes the screen, adding a second toast when
            // fully logged in. Any other code only stops the spinner and shows a non-empty error
            // text.
            if (msg.arg1 == 0) {
                this.activity.finishWithFailure();
                if (LoginManager.isFullyLoggedIn()) {
                    ToastUtil.show(this.activity, R.string.common_info_2);
                }
            } else {
                this.activity.setLoginLoading(false);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(this.activity, errorMessage);
                }
            }
        } else if (msg.what == 11) {
            if (LoginManager.isLoggedIn()) {
                if (LoginManager.getUserSession().hasFullInfo()) {
                    this.activity.finish();
                } else if (this.activity.topFlipper != null && this.activity.topFlipper.getDisplayedChild() != 1) {
                    this.activity.showUserSettings = true;
                    this.activity.refreshLoginState();
                    FlipperAnimationUtil.enableAnimation(this.activity.topFlipper);
                    this.activity.topFlipper.setDisplayedChild(1);
                }
            } else {
                ToastUtil.show(this.activity, R.string.login_error);
            }
        }
        super.handleMessage(msg);
    }
}
