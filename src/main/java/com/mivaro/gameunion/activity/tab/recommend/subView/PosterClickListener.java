package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 点击运营位大图打开对应游戏的详情
 */
final class PosterClickListener implements View.OnClickListener {
    final CommView view;
    final GameApp app;

    PosterClickListener(CommView view, GameApp app) {
        this.view = view;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openGameDetail(view.context, null, app.getPackageName(), false);
    }
}
