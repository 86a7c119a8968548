/*
 * Click handler TabCategoryActivity attaches to the second banner: it reports a stats event with
 * empty strings, then opens the download list titled by a string resource and loaded from
 * LIST_JINGPIN_DANJI_URL.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.View;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class CategorySecondClickListener implements View.OnClickListener {
    final TabCategoryActivity activity;

    CategorySecondClickListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void onClick(View view) {
        StatsReporter.report("", "");
        ActivityLauncher.openBaseDownload(activity, activity.getResources().getString(0x7f0702d2), ApiUrls.LIST_JINGPIN_DANJI_URL, "");
    }
}
