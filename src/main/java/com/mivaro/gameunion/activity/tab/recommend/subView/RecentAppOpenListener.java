package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.app.Activity;
import android.view.View;

import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * "最近在玩"的打开按钮：启动游戏
 */
final class RecentAppOpenListener implements View.OnClickListener {
    final RecentPlayedView view;
    final GameApp app;

    RecentAppOpenListener(RecentPlayedView view, GameApp app) {
        this.view = view;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "recent|open|" + app.getPackageName());
        if (view.context instanceof Activity) {
            app.launchGame((Activity) view.context);
        }
    }
}
