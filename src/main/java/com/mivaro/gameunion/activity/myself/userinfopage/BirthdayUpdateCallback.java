/*
 * Applies the server's answer to a birthday change. On success it shows the new date and stores it
 * in the shared profile. Otherwise it shows the server message, or a network-error toast when
 * there is none.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class BirthdayUpdateCallback implements AvatarUploadCallback {

    /**
     * date is the already formatted text to display; birth is the chosen time in milliseconds, as
     * computed in updateBirthday.
     */
    BirthdayUpdateCallback(UserInfoPageActivity activity, String date,
            long birth) {
        this.activity = activity;
        this.date = date;
        this.birth = birth;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onResult(int result, String data, UserInfoEntity userInfo) {
        if (result == 0) {
            activity.birthdayText.setText(date);
            // userInfo.birth is kept in seconds, so the milliseconds from the picker are divided
            // by 1000 here.
            activity.userInfo.birth = birth / 1000;
        } else if (!TextUtils.isEmpty(data)) {
            ToastUtil.showToast(activity, data);
        } else {
            ToastUtil.showToast(
                    activity,
                    activity.getResources().getString(R.string.network_is_broken), activity
                            .getResources().getDrawable(
                                    R.drawable.ic_error_notice));
        }
    }

    final String date;
    final long birth;
    final UserInfoPageActivity activity;
}
