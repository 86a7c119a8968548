/*
 * Opens the detail screen of the tapped ranking row and reports a stats event for it, ignoring
 * taps that fall outside the adapter's list.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

final class GlobalRankingItemClickListener implements AdapterView.OnItemClickListener {
    final GlobalRankingFragment fragment;

    GlobalRankingItemClickListener(final GlobalRankingFragment globalRankingFragment) {
        this.fragment = globalRankingFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {

        if (fragment.adapter == null || ListUtil.isEmpty(fragment.adapter.getApps())) {
            return;
        }
        // The footer sits at position apps.size(), so this check also ignores taps on the footer.
        if (position < 0 || position >= fragment.adapter.getApps().size()) {
            return;
        }
        GameApp gameApp = (GameApp) fragment.adapter.getApps().get(position);
        // The payload is the fixed prefix, then game type minus one, then 6, then the game id; for
        // example game type 2 and id 57 give "tList|0|1|1|6|57".
        StatsReporter.report("gue_210000_0", "tList|0|1|" + (gameApp.getGameType() - 1) + "|6|" + gameApp.getGameId());
        ActivityLauncher.openGameDetail(fragment.getActivity(), gameApp.getGameId(), null, false);
    }
}
