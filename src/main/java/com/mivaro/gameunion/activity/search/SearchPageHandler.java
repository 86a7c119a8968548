package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

import java.util.List;

/**
 * 一次搜索: 记下关键词, 后台取第一页结果, 完成后显示结果列表、空结果提示或出错视图
 */
final class SearchPageHandler implements SearchPageView {
    final SearchActivity activity;
    // 用户在搜索框里输入的文字(统计用)
    String input;

    SearchPageHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setQuery(String keyword, String input) {
        activity.keyword = keyword;
        this.input = input;
        activity.isSearching.set(true);
        if (!keyword.equals(activity.searchInput.getText().toString())) {
            activity.searchInput.setText(keyword);
            activity.searchInput.setSelection(activity.searchInput.getText().length());
        }
        StatsReporter.report("gue_100100_1", "search|" + (input == null ? "" : input.length()) + "|" + keyword.length());
    }

    @Override
    public final void reset() {
        activity.hideKeyboard();
        SearchActivity.resetPageOffset(activity);
        activity.noMoreData = false;
        activity.resultAdapter.getItems().clear();
        activity.resultAdapter.notifyDataSetChanged();
        activity.hideFooterViews();
        SearchActivity.hideResultViews(activity);
        activity.suggestionContainer.setVisibility(View.GONE);
        SearchActivity.showBottomLoading(activity);
    }

    @Override
    public final SearchQueryData getData() {
        if (TextUtils.isEmpty(activity.keyword)) {
            return null;
        }
        return activity.historyManager.fetchSearchPage(activity.keyword, 0);
    }

    @Override
    public final void setData(SearchQueryData data) {
        activity.isSearching.set(false);
        activity.showHistory();
        if (data == null || data.status != 0) {
            SearchActivity.showBottomError(activity);
            return;
        }
        activity.hideBottomLoading();
        List apps = data.apps;
        if (apps == null || apps.isEmpty()) {
            activity.noMoreData = true;
            activity.emptyText.setText(TextUtils.isEmpty(data.tip) ? activity.getString(R.string.search_no_result) : data.tip);
            activity.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        List groups = activity.resultAdapter.getItems();
        for (int i = 0; i < apps.size(); i++) {
            AppGroup group = new AppGroup();
            group.headerApp = (GameApp) apps.get(i);
            groups.add(group);
        }
        SearchActivity.nextPage(activity);
        activity.noMoreData = groups.size() >= data.total;
        activity.resultAdapter.notifyDataSetChanged();
        activity.resultListView.setSelection(0);
        SearchActivity.showResultList(activity);
    }
}
