package com.mivaro.gameunion.activity.search;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 相关游戏的下载按钮(结果游戏 gameId 下的第 index 个)
 */
final class RelatedButtonClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final String gameId;
    final int index;

    RelatedButtonClickListener(SearchResultAdapter adapter, String gameId, int index) {
        this.adapter = adapter;
        this.gameId = gameId;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        GameApp app = (GameApp) view.getTag(R.id.gridItemKey);
        Integer state = (Integer) view.getTag(R.id.gridItemStatue);
        if (app == null || state == null) {
            return;
        }
        StatsReporter.report("gue_100100_1", "relate|" + gameId + "|" + index + "|" + state);
        // 弹框回调只用到所在适配器
        SearchResultsHolder owner = new SearchResultsHolder();
        owner.adapter = adapter;
        ItemButtonClickListener.handleClick(owner, app, state.intValue());
    }
}
