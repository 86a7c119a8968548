/*
 * Click handler for the fifth profile row; it keeps its activity and, on each click, opens the
 * region dialog through a static activity method.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

/**
 * 个人资料第五个item监听器
 */
final class FifthActionClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    FifthActionClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoPageActivity.showRegionDialog(activity);
    }
}
