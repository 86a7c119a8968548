/*
 * Applies an upload result posted as message 2, with errno in arg1 and the message text in obj, on
 * the activity's thread. Other message codes go straight to the base handler.
 */
package com.mivaro.gameunion.activity.operation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 验证后的结果回调
 */
final class VerifyHandler extends Handler {
    final IdentityCardVerificationActivity activity;

    VerifyHandler(IdentityCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            int errno = msg.arg1;
            String errmsg = (String) msg.obj;
            // The loading state and the verifying flag are cleared for both outcomes before the
            // branch.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.verifying = false;
            activity.loadingView.hideLoading();
            if (errno != 0) {
                // On failure the status text shows the failure string, the server message is
                // toasted, and both controls become clickable again so the user can retry.
                activity.verifyText.setText(activity.getResources().getString(R.string.identity_verification_failure));
                ToastUtil.showToast(activity, errmsg);
                activity.verifyButton.setClickable(true);
                activity.verifyText.setClickable(true);
            } else {
                // On success the ticket toast appears only for a fully logged-in user; the
                // broadcasts, the ranking screen and finishing this screen happen either way.
                if (LoginManager.isFullyLoggedIn()) {
                    ToastUtil.show(activity, R.string.ticket_received);
                }
                Intent intentWebView = new Intent("com.mivaro.gameunion.CLOSE_SIMPLEWEBVIEW");
                activity.sendBroadcast(intentWebView);
                Intent intent = new Intent("com.mivaro.gameunion.CLOSE_SELF_BROADCAST");
                activity.sendBroadcast(intent);
                ActivityLauncher.openGoddessDiscoveryRanking(activity, true);
                activity.finish();

            }
        }
        super.handleMessage(msg);
    }

}
