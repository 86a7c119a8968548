/*
 * Turns a save result into handler messages for the activity: 3 on success, or 4 after an optional
 * toast of the server error.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * 保存结果回调, 通过handler通知页面
 */
final class SaveResultCallback implements AvatarUploadCallback {
    final UserInfoPageActivity activity;

    SaveResultCallback(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onResult(int errno, String errmsg, UserInfoEntity userInfo) {
        // Message 2 is sent before the branch, so the handler receives it ahead of either outcome
        // message.
        activity.handler.sendEmptyMessage(2);
        if (errno == 0) {
            activity.handler.sendEmptyMessage(3);
        } else {
            if (!TextUtils.isEmpty(errmsg)) {
                ToastUtil.showToast(activity, errmsg);
            }
            activity.handler.sendEmptyMessage(4);
        }

    }

}
