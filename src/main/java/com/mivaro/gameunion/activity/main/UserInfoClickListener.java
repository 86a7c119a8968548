/*
 * Click handler built with a MainActivityLauncher: a logged-in user opens their own info page with
 * user id and nickname, and a click stat is reported; anyone else gets the login screen.
 */
package com.mivaro.gameunion.activity.main;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.userinfopage.UserInfoPageActivity;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 已登录时点击进入用户个人信息页面，并上报点击事件
 */
final class UserInfoClickListener implements View.OnClickListener {
    final MainActivityLauncher tabController;
    
    UserInfoClickListener(final MainActivityLauncher launcher) {
        tabController = launcher;
    }

    @Override
    public final void onClick(final View v) {
        if (LoginManager.isLoggedIn()) {
            // Launched from the controller's activity; getUserInfo() must return non-null whenever
            // isLoggedIn() is true.
            UserInfoPageActivity.launch(tabController.activity, LoginManager.getUserId(),
                    LoginManager.getUserInfo().nick);
            StatsReporter.report("gue_400000_1", "btn|1");
        } else {
            LoginManager.showLogin();
        }
    }

}
