/*
 * Toggles the RecentPlayedView's sectionLayout between gone and visible after reporting a stat. It
 * sets secondPoster to the down arrow when the section opens and to the right arrow when it
 * closes.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.stats.StatsReporter;

final class RecentPlayedSecondToggleListener implements View.OnClickListener {
    final RecentPlayedView view;
    RecentPlayedSecondToggleListener(RecentPlayedView _this) {
        view  = _this;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("",
                "");
        // Only GONE counts as hidden here, so an INVISIBLE section is treated as open and switches
        // to GONE.
        if (view.sectionLayout.getVisibility() == View.GONE) {
            view.sectionLayout.setVisibility(View.VISIBLE);
            view.secondPoster
                    .setImageResource(R.drawable.ic_arrow_down);
        } else {
            view.sectionLayout.setVisibility(View.GONE);
            view.secondPoster
                    .setImageResource(R.drawable.ic_arrow_right);
        }
    }
}
