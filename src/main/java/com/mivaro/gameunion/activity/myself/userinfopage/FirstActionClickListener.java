/*
 * Click handler for the first profile row; it keeps its activity and, on each click, opens the
 * gender dialog through a static activity method.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

/**
 * 个人资料第一个item点击监听器
 */
final class FirstActionClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    FirstActionClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoPageActivity.showGenderDialog(activity);
    }
}
