package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.besttopic.BestTopicActivity;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 专题入口：打开精品专题列表
 */
final class TipThirdClickListener implements View.OnClickListener {
    final SubTipView view;

    TipThirdClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "tip|2");
        view.getContext().startActivity(new Intent(view.getContext(), BestTopicActivity.class));
    }
}
