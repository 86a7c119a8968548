package com.mivaro.gameunion.activity.search;

import android.view.View;

/**
 * 点击搜索历史中的关键词: 再搜一次
 */
final class HistoryItemClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final String keyword;

    HistoryItemClickListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.startSearch(activity, keyword, keyword);
    }
}
