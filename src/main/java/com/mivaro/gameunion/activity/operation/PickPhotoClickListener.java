/*
 * Click handler for the photo button that creates the activity's picker dialog on first use and
 * then shows it, passing the activity, which implements PickCallback.
 */
package com.mivaro.gameunion.activity.operation;

import android.view.View;

import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;

/**
 * 选取照片监听器
 */
final class PickPhotoClickListener implements View.OnClickListener {
    final IdentityCardVerificationActivity activity;

    PickPhotoClickListener(IdentityCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.dialog == null) {
            activity.dialog = new AvatarPickDialog(activity);
        }
        activity.dialog.showPicker(activity);
    }
}
