/*
 * Click handler for the avatar that creates one picker dialog in the activity's resultHandler
 * field on the first click, reuses it later, and shows the picker each time.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;

/**
 * 选取图片监听器, 选取框在首次点击时创建
 */
final class PickAvatarClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    PickAvatarClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null == activity.resultHandler) {
            activity.resultHandler = new AvatarPickDialog(activity);
        }
        activity.resultHandler.showPicker(activity);
    }

}
