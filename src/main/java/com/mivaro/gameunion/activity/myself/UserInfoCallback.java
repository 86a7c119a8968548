/*
 * Receives avatar upload results for the personal home page. It stores any returned user info on
 * the activity and signals the outcome to its messageHandler.
 */
package com.mivaro.gameunion.activity.myself;

import android.text.TextUtils;

import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.account.AvatarUploadCallback;

final class UserInfoCallback implements AvatarUploadCallback {
    final PersionalHomePageActivity activity;

    UserInfoCallback(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onResult(int code, String tips, UserInfoEntity entity) {

        // userInfo is replaced whenever an entity arrives, even when the code reports failure.
        if (entity != null) {
            activity.userInfo = entity;
        }

        // Code 0 sends what 1. Any other code shows non-empty tips as a toast and then sends what
        // 2.
        if (code == 0) {
            // 成功
            activity.messageHandler.sendEmptyMessage(1);
        } else {
            if (!TextUtils.isEmpty(tips))
                ToastUtil.show(activity, tips);
            activity.messageHandler.sendEmptyMessage(2);
        }
    }

}
