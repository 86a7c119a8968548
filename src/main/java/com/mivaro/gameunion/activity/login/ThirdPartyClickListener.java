/*
 * Opens the image picker for any of the icon views. The AvatarPickDialog is created once and kept
 * on the activity.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;

import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;

final class ThirdPartyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ThirdPartyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reusing one dialog means onActivityResult always reaches the same object that started
        // the pick.
        if (this.activity.thirdPartyHelper == null) {
            this.activity.thirdPartyHelper = new AvatarPickDialog(this.activity);
        }
        this.activity.thirdPartyHelper.showPicker(this.activity);
    }
}
