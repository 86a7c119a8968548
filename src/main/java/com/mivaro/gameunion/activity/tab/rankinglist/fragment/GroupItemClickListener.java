/*
 * Handles a tap on a row in one grouped ranking list. It maps the tapped position to an app in the
 * bound adapter, reports a stats event tagged with the list's group tag, and opens that game's
 * detail screen.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import static com.mivaro.gameunion.common.util.ListUtil.isEmpty;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.rankinglist.adapter.RankingTagAdapter;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 分组的列表item点击事件
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
  /** 绑定的fragment */
  final GroupedRankingFragment fragment;
  /** 绑定的adapter */
  final RankingTagAdapter adapter;

  GroupItemClickListener(GroupedRankingFragment fragment, RankingTagAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position 0 is the header, so valid rows run from 1 to the app count; with 5 apps, positions
    // 1 to 5 pass and 0 or 6 return early.
    if (isEmpty(adapter.getApps()) || position < 1 || position > adapter.getApps().size()) {
      return;
    }
    // position - 1 跳过头部视图
    GameApp gameApp = (GameApp) adapter.getApps().get(position - 1);
    if (gameApp != null) {
      // Any exception while building or sending the event, including a group tag that is not a
      // String, is swallowed so the detail screen still opens.
      try {
        StatsReporter.report("gue_210000_0",
            ("tList|3|" + (String) parent.getTag(R.id.tag_group)) + "|"
                + (gameApp.getGameType() - 1)
                + "|6|"
                + gameApp.getGameId());
      } catch (Exception ignored) {
      }
      ActivityLauncher.openGameDetail(fragment.getActivity(),
          gameApp.getGameId(),
          gameApp.getPackageName(),
          false);
    }
  }
}
