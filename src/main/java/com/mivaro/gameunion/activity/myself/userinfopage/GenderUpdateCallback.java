/*
 * Shows the result of a gender change. On success it sets the gender label and the male/female
 * icons and records the new code in the shared profile. On failure it shows a toast.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class GenderUpdateCallback implements AvatarUploadCallback {

    GenderUpdateCallback(UserInfoPageActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onResult(int code, String msg, UserInfoEntity uctx) {
        // Code 0 means the server accepted the change. Gender 0 shows the not-set label with both
        // icons hidden, 1 shows male, and any other code shows female.
        if (code == 0) {
            if (gender == 0) {
                activity.genderText.setText(R.string.userinfo_gender_set);
                activity.maleIcon.setVisibility(View.GONE);
                activity.femaleIcon.setVisibility(View.GONE);
            } else if (gender == 1) {
                activity.genderText.setText(R.string.male);
                activity.maleIcon.setVisibility(View.VISIBLE);
                activity.femaleIcon.setVisibility(View.GONE);
            } else {
                activity.genderText.setText(R.string.female);
                activity.maleIcon.setVisibility(View.GONE);
                activity.femaleIcon.setVisibility(View.VISIBLE);
            }
            // The profile is written only after success, so updateGender's unchanged-value check
            // compares against the confirmed code.
            activity.userInfo.gender = gender;
        } else if (code == 4360) {
            ToastUtil.showToast(activity, msg);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(activity, msg);
        } else {
            // With no server message, a generic network-error text with an error icon is shown.
            ToastUtil.showToast(
                    activity,
                    activity.getResources().getString(R.string.network_is_broken),
                    activity.getResources().getDrawable(R.drawable.ic_error_notice));
        }
    }

    final int gender;
    final UserInfoPageActivity activity;
}
