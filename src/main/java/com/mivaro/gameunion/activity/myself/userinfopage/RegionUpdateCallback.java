/*
 * Shows the result of a region change. On success it displays the new region, or the not-set text
 * for an empty one, and stores it in the shared profile. Failures produce a toast.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class RegionUpdateCallback implements AvatarUploadCallback {

    RegionUpdateCallback(UserInfoPageActivity activity, String area) {
        this.activity = activity;
        this.area = area;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onResult(int result, String data, UserInfoEntity userInfo) {
        if (result == 0) {
            // A region cleared by the user is displayed as the not-set string but stored as "".
            // The next updateRegion therefore compares against the empty string, not the label
            // text.
            if (area.equals("")) {
                activity.regionText.setText(activity.getResources().getString(
                        R.string.userinfo_gender_not_set));
                activity.userInfo.area = "";
            } else {
                activity.regionText.setText(area);
                activity.userInfo.area = area;
            }
        } else if (!TextUtils.isEmpty(data)) {
            ToastUtil.showToast(activity, data);
        } else {
            ToastUtil.showToast(
                    activity,
                    activity.getResources().getString(R.string.network_is_broken),
                    activity.getResources().getDrawable(R.drawable.ic_error_notice));
        }
    }

    final String area;
    final UserInfoPageActivity activity;
}
