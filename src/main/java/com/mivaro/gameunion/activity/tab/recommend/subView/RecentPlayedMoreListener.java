/*
 * On each tap, reports a stats event and then opens the local games screen with the
 * RecentPlayedView's context.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class RecentPlayedMoreListener implements View.OnClickListener {
        final RecentPlayedView view;
        RecentPlayedMoreListener(RecentPlayedView _this) {
            view = _this;
        }
        @Override
        public final void onClick(View v) {
            StatsReporter.report("",
                    "");
            ActivityLauncher
                    .openLocalGames(view.context);
        }
}
