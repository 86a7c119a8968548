package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 游戏晒图页底部按钮：打开该游戏的详情页
 */
final class GameDetailButtonListener implements View.OnClickListener {

    final GameShowGameDetailActivity activity;
    final String softId;

    GameDetailButtonListener(GameShowGameDetailActivity activity, String softId) {
        this.activity = activity;
        this.softId = softId;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openGameDetail(activity, softId, null, false);
    }
}
