package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

/**
 * 游戏晒图页标题栏的“晒一晒”：登录后打开发布页（发布成功返回120，页面刷新）
 */
final class HeaderClickListener implements View.OnClickListener {

    final GameShowGameDetailActivity activity;

    HeaderClickListener(GameShowGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLogin();
            return;
        }
        activity.startActivityForResult(new Intent(activity, GameShowMeShowActivity.class), 120);
    }
}
