package com.mivaro.gameunion.activity.search;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 点击相关游戏: 打开它的详情页
 */
final class RelatedItemClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final GameApp app;

    RelatedItemClickListener(SearchResultAdapter adapter, GameApp app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openGameDetail(adapter.context, app.getGameId(), app.getPackageName(), false);
    }
}
