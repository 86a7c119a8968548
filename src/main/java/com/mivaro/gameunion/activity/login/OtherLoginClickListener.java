/*
 * Handles the register button. When a network is available, it shows the page spinner and sends
 * the chosen type as the user's gender; registerCallback switches pages when the update succeeds.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.account.UserInfoUpdateTask;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;

final class OtherLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OtherLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean showAgreement = false;
        if (NetworkUtils.checkNetworkOrTip(this.activity)) {
            this.activity.setPageLoading(true);
            UserInfoUpdateTask task = new UserInfoUpdateTask(this.activity, this.activity.registerCallback);
            UserInfoEntity user = new UserInfoEntity();
            // Only gender is set on the entity. The false argument is passed through to
            // updateUserInfo.
            user.gender = this.activity.currentLoginType;
            task.updateUserInfo(user, false);
            UserAgreementView userAgreementView = this.activity.agreementView;
            if (this.activity.currentLoginType == 2) {
                showAgreement = true;
            }
            // The agreement checkbox is shown only for type 2.
            userAgreementView.setVisibility(showAgreement ? View.VISIBLE : View.GONE);
        }
    }
}
