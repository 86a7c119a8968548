package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 快捷入口：打开本地游戏
 */
final class TipSecondClickListener implements View.OnClickListener {
    final SubTipView view;

    TipSecondClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "tip|1");
        ActivityLauncher.openLocalGames(view.getContext());
    }
}
