package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 点击"今日推荐"打开游戏详情
 */
final class TodayDetailClickListener implements View.OnClickListener {
    final TodayRecommend view;

    TodayDetailClickListener(TodayRecommend view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.app != null) {
            StatsReporter.report("gue_100000_0", "today|0|" + view.app.getPackageName());
            ActivityLauncher.openGameDetail(view.context, null, view.app.getPackageName(), false);
        }
    }
}
