/*
 * Opens the user info page for the logged-in user, taking the id and nickname from LoginManager.
 * When nobody is logged in, the click does nothing and no stats event is sent.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.userinfopage.UserInfoPageActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class UserInfoLoginClickListener implements View.OnClickListener {
    final PersionalHomePageActivity activity;

    UserInfoLoginClickListener(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        //获取自己的信息
        if (LoginManager.isLoggedIn()) {
            UserInfoPageActivity.launch(activity, LoginManager.getUserId(), LoginManager.getUserInfo().nick);
            StatsReporter.report("gue_400700_1", "btn|0");
        }

    }

}
