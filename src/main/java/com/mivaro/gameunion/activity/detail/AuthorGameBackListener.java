package com.mivaro.gameunion.activity.detail;

import android.view.View;

/**
 * 同开发者游戏列表标题栏的返回按钮。
 */
final class AuthorGameBackListener implements View.OnClickListener {
    final GameDetailAuthorGameActivity activity;

    AuthorGameBackListener(GameDetailAuthorGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
