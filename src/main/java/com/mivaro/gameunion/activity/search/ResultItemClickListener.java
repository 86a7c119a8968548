package com.mivaro.gameunion.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 点击搜索结果: 打开游戏详情页(底部加载行不处理)
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    ResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position < 0 || position >= activity.resultAdapter.getCount()) {
            return;
        }
        AppGroup group = (AppGroup) activity.resultAdapter.getItems().get(position);
        GameApp app = group != null ? group.headerApp : null;
        if (app != null) {
            StatsReporter.report("gue_100100_1", "lResult|" + position);
            ActivityLauncher.openGameDetail(activity, app.getGameId(), app.getPackageName(), false);
        }
    }
}
