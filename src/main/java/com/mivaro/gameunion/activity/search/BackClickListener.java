package com.mivaro.gameunion.activity.search;

import android.view.View;

/**
 * 标题栏返回按钮: 关闭搜索界面
 */
final class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
