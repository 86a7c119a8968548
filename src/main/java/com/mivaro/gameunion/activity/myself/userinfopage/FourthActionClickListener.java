/*
 * Click handler for the fourth profile row; it keeps its activity and, on each click, opens the
 * birthday dialog through a static activity method.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

/**
 * 个人资料的第四个item点击
 */
final class FourthActionClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    FourthActionClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoPageActivity.showBirthdayDialog(activity);
    }
}
