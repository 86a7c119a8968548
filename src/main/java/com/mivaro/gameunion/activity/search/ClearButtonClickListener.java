package com.mivaro.gameunion.activity.search;

import android.view.View;

/**
 * "清除搜索历史"按钮
 */
final class ClearButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.historyManager.clearHistory();
        activity.showHistory();
    }
}
