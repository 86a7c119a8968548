/*
 * Click handler for the third profile row; it keeps its activity and, on each click, opens the
 * signature dialog through a static activity method.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.View;

/**
 * 个人资料第三个item监听器
 */
final class ThirdActionClickListener implements View.OnClickListener {
    final UserInfoPageActivity activity;

    ThirdActionClickListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoPageActivity.showSignatureDialog(activity);
    }
}
