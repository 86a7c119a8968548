/*
 * Applies the result of saving the profile's motto text: on success it shows the submitted text in
 * the signature view and stores it as the motto, and on failure it shows a toast.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * 昵称修改回调
 */
final class NicknameCallback implements AvatarUploadCallback {
    final UserInfoPageActivity activity;
    final String nickname;

    NicknameCallback(UserInfoPageActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    /**
     * Progress events are ignored for this request.
     */
    @Override
    public void onProgress() {
    }

    @Override
    public void onResult(int errno, String errmsg, UserInfoEntity userInfo) {
        if (errno == 0) {
            // An empty submission shows the edit prompt string instead of a blank label, while the
            // stored motto is still cleared to an empty string.
            if (nickname.equals("")) {
                activity.signatureText.setText(activity.getResources().getString(R.string.unified_edit));
                activity.userInfo.motto = "";
            } else {
                activity.signatureText.setText(nickname);
                activity.userInfo.motto = nickname;
            }
        } else {
            // The server message is shown when present; otherwise the generic load-error text with
            // its error icon is used.
            if (!TextUtils.isEmpty(errmsg)) {
                ToastUtil.showToast(activity, errmsg);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.alert_error_load),
                        activity.getResources().getDrawable(R.drawable.loading_error));
            }

        }
    }
}
