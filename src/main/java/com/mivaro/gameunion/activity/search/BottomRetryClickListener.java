package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.View;

/**
 * 搜索结果加载失败后的"重新加载": 再搜一次当前关键词
 */
final class BottomRetryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BottomRetryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(activity.keyword)) {
            SearchActivity.startSearch(activity, activity.keyword, activity.keyword);
        }
    }
}
