package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 一起玩入口：打开女神/发现页
 */
final class TipFourthClickListener implements View.OnClickListener {
    final SubTipView view;

    TipFourthClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "tip|3");
        ActivityLauncher.openGoddessDiscovery(view.getContext(), false);
    }
}
