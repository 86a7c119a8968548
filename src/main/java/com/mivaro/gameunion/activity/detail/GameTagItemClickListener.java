package com.mivaro.gameunion.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 标签游戏列表中点击游戏：打开它的详情。
 */
final class GameTagItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailGameTagActivity activity;

    GameTagItemClickListener(GameDetailGameTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GameApp) {
            GameApp app = (GameApp) item;
            ActivityLauncher.openGameDetail(activity, app.getGameId(), app.getPackageName(), false);
        }
    }
}
