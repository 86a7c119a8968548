/*
 * Shows the result of a nickname change. On success the new name is written to the nickname label
 * and to the shared profile. Otherwise the server message, or a network-error toast, is shown.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class NicknameUpdateCallback implements AvatarUploadCallback {
    NicknameUpdateCallback(UserInfoPageActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onResult(int result, String data, UserInfoEntity uctx) {
        // The profile is updated only after the server reports 0, so a failed request leaves the
        // old nickname in place for the next comparison in updateNickname.
        if (result == 0) {
            activity.nicknameText.setText(nickname);
            activity.userInfo.nick = nickname;
        } else if (!TextUtils.isEmpty(data)) {
            ToastUtil.showToast(activity, data);
        } else {
            ToastUtil.showToast(
                    activity,
                    activity.getResources().getString(R.string.network_is_broken),
                    activity.getResources().getDrawable(R.drawable.ic_error_notice));
        }
    }

    final String nickname;
    final UserInfoPageActivity activity;
}
