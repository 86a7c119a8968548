package com.mivaro.gameunion.activity.tab.find;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.GameShowMainActivity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 【发现】页入口点击: 打开对应的发现页面.
 */
final class DiscoveryClickListener implements View.OnClickListener {
    final TabFindActivity activity;

    DiscoveryClickListener(TabFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discovery_game_show) {
            StatsReporter.report("gue_300000_1", "btn|1");
            activity.startActivity(new Intent(activity, GameShowMainActivity.class));
        } else if (id == R.id.discovery_goddess) {
            StatsReporter.report("gue_300000_1", "btn|2");
            ActivityLauncher.openGoddessDiscovery(activity, false);
        } else if (id == R.id.discovery_gift) {
            StatsReporter.report("gue_300000_1", "btn|3");
            ActivityLauncher.openGiftPage(activity);
        } else if (id == R.id.discovery_local_games) {
            StatsReporter.report("gue_300000_1", "btn|4");
            ActivityLauncher.openLocalGames(activity);
        }
    }
}
