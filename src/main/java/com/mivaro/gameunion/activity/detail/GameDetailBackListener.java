/*
 * Back button handler for the game detail screen: it picks a statistics path from
 * ConfigurableTabFragmentAdapter.currentTab, splitting tab 1 further by the activity's pageType 2,
 * reports it, and then closes the activity through finishWithNotification.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.activity.base.fragment.ConfigurableTabFragmentAdapter;
import com.mivaro.gameunion.stats.StatsReporter;

final class GameDetailBackListener implements View.OnClickListener {

    final GameDetailActivity activity;

    @Override
    public void onClick(View view) {
        String statXpath = "";
        // Any tab other than 1 or 2 keeps the initial path.
        if (ConfigurableTabFragmentAdapter.currentTab == 1) {
            if (activity.pageType == 2) {
                statXpath = "";
            } else {
                statXpath = "";
            }
        } else if (ConfigurableTabFragmentAdapter.currentTab == 2) {
            statXpath = "";
        }
        StatsReporter.report(statXpath, "");
        this.activity.finishWithNotification();
    }

    GameDetailBackListener(GameDetailActivity activity) {
        this.activity = activity;
    }
}
