package com.mivaro.gameunion.activity.search;

import android.view.View;

import com.mivaro.gameunion.common.util.ListUtil;

import java.util.List;

/**
 * 联想词加载: 后台请求联想词, 完成后在搜索框下显示列表
 */
final class SearchSuggestHandler implements SearchSuggestListener {
    final SearchActivity activity;

    SearchSuggestHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List loadSuggestions(String... keywords) {
        if (keywords == null || keywords.length == 0) {
            return null;
        }
        return activity.historyManager.fetchSuggestions(keywords[0]);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onSuggestionsLoaded(List result) {
        // 已开始搜索或搜索框已清空时不再显示
        if (activity.isSearching.get() || activity.searchInput.getText().toString().trim().length() == 0) {
            return;
        }
        activity.suggestionList.clear();
        if (!ListUtil.isEmpty(result)) {
            activity.suggestionList.addAll(result);
        }
        activity.suggestionAdapter.setData(activity.suggestionList);
        if (activity.suggestionList.isEmpty()) {
            activity.suggestionListView.setVisibility(View.GONE);
            return;
        }
        activity.suggestionContainer.setVisibility(View.GONE);
        activity.resultListView.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.GONE);
        SearchActivity.showSuggestionList(activity);
    }
}
