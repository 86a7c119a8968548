/*
 * Handles a tap on a row in the single ranking list. It reports a stats event for the tapped app
 * and opens its detail screen with a null package name.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import static com.mivaro.gameunion.common.util.ListUtil.isEmpty;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/** 列表的item点击监听 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
  /** 绑定fragment */
  final RankingFragment fragment;

  ItemClickListener(RankingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    if (fragment.adapter != null && !isEmpty(fragment.adapter.getApps())) {
      // This list has a footer but no header, so the position is the data index. The footer sits
      // at the index equal to the app count and is rejected here.
      if (position >= 0 && position < fragment.adapter.getApps().size()) {
        GameApp gameApp = (GameApp) fragment.adapter.getApps().get(position);
        StatsReporter.report("gue_210000_0",
            "tList|2|1|"
                + (gameApp.getGameType() - 1)
                + "|6|"
                + gameApp.getGameId());
        ActivityLauncher.openGameDetail(fragment.getActivity(),
            gameApp.getGameId(),
            null,
            false);
      }
    }
  }
}
