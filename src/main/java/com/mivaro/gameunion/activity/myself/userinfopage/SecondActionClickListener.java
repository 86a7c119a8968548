/*
 * Click handler for the second profile row; it keeps its activity and, on each click, opens the
 * nickname dialog through a static activity method.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

/**
 * 个人资料第二个item点击监听器
 */
final class SecondActionClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    SecondActionClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoPageActivity.showNicknameDialog(activity);
    }
}
