/*
 * Opens the full list behind a recommend box. Layouts 0 and 1 each report a stat, then open a base
 * download screen with their own title string and ApiUrls list URL. Any other layout does nothing.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.recommend.RecommendBox;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class StatsNoticeClickListener implements View.OnClickListener {
    final CommView view;
    final RecommendBox tabInfo;
    StatsNoticeClickListener(CommView _this, RecommendBox tabInfo) {
        view= _this;
        this.tabInfo = tabInfo;
    }

    @Override
    public final void onClick(View v) {
        // tabInfo.layout is read at tap time, so the screen that opens follows the box's current
        // layout.
        if (tabInfo.layout == 0) {
            StatsReporter.report("", "");
            ActivityLauncher.openBaseDownload(view.context, view.getResources()
                            .getString(R.string.title_1_notice_recommend),
                    ApiUrls.LIST_RECOMM_BOX1_URL,
                    "");
        } else if (tabInfo.layout == 1) {
            StatsReporter.report("", "");
            ActivityLauncher.openBaseDownload(view.context, view.getResources()
                            .getString(R.string.title_2_notice_recommend),
                    ApiUrls.LIST_RECOMM_BOX2_URL,
                    "");
        }
    }
}
