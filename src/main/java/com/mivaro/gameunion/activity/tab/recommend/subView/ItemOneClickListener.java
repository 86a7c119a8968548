/*
 * Opens the detail page for the first app of a CommView. For recommend boxes with layout 0 or 1,
 * it first reports the game type minus one followed by the package name. It then opens the detail
 * screen by package name, with no game id. view.firstApp is read at tap time, so it must be set by
 * then.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.activity.tab.recommend.RecommendBox;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class ItemOneClickListener implements View.OnClickListener {
    final CommView view;
    final RecommendBox tabInfo;
    ItemOneClickListener(CommView _this, RecommendBox tabInfo) {
        view = _this;
        this.tabInfo = tabInfo;
    }

    @Override
    public final void onClick(View v) {
        if (tabInfo.layout == 0) {
            StatsReporter.report("",
                    "" + (view.firstApp.getGameType() - 1) + "" + view.firstApp.getPackageName());
        } else if (tabInfo.layout == 1) {
            StatsReporter.report("",
                    "" + (view.firstApp.getGameType() - 1) + "" + view.firstApp.getPackageName());
        }
        ActivityLauncher.openGameDetail(view.context, null, view.firstApp.getPackageName(), false);
    }
}
