package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * "最近在玩"的礼包按钮：打开游戏的礼包页
 */
final class RecentGiftClickListener implements View.OnClickListener {
    final RecentPlayedView view;
    final GameApp app;

    RecentGiftClickListener(RecentPlayedView view, GameApp app) {
        this.view = view;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "recent|gift|" + app.getPackageName());
        app.openGiftPage(view.context);
    }
}
