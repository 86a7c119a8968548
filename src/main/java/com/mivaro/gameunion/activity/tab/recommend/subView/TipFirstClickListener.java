package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 热门游戏入口：切到排行榜标签
 */
final class TipFirstClickListener implements View.OnClickListener {
    final SubTipView view;

    TipFirstClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "tip|0");
        ActivityLauncher.sendMainTabBroadcast(view.getContext(), 2, 0);
    }
}
