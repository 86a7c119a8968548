package com.mivaro.gameunion.activity.detail;

import android.view.View;

/**
 * 标签游戏列表标题栏的返回按钮。
 */
final class GameTagBackListener implements View.OnClickListener {
    final GameDetailGameTagActivity activity;

    GameTagBackListener(GameDetailGameTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
