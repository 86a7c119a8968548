/*
 * Toggles the RecentPlayedView's headerLayout between gone and visible after reporting a stat. It
 * sets firstPoster to the down arrow when the layout opens and to the right arrow when it closes.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.stats.StatsReporter;

final class RecentPlayedToggleListener implements View.OnClickListener {
    final RecentPlayedView view;
    RecentPlayedToggleListener(RecentPlayedView _this) {
        view = _this;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("",
                "");
        // Only GONE counts as hidden here, so an INVISIBLE layout is treated as open and switches
        // to GONE.
        if (view.headerLayout.getVisibility() == View.GONE) {
            view.headerLayout.setVisibility(View.VISIBLE);
            view.firstPoster
                    .setImageResource(R.drawable.ic_arrow_down);
        } else {
            view.headerLayout.setVisibility(View.GONE);
            view.firstPoster
                    .setImageResource(R.drawable.ic_arrow_right);
        }
    }
}
