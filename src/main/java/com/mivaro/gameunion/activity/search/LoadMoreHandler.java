package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 搜索结果分页: 滚到底部时取下一页(每页 20 个)追加到列表
 */
final class LoadMoreHandler implements LoadMoreCallback {
    final SearchActivity activity;

    LoadMoreHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final SearchQueryData loadInBackground() {
        if (TextUtils.isEmpty(activity.keyword) || activity.noMoreData) {
            return null;
        }
        return activity.historyManager.fetchSearchPage(activity.keyword, activity.pageOffset);
    }

    @Override
    public final void onLoadStart() {
        SearchActivity.showFooterLoading(activity);
    }

    @Override
    public final void onLoadResult(SearchQueryData data) {
        if (data == null && (activity.noMoreData || TextUtils.isEmpty(activity.keyword))) {
            activity.hideFooterViews();
            return;
        }
        if (data == null || data.status != 0) {
            // 加载出错: 底部显示提示, 再次滚动时重试
            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerLoadingView.setVisibility(View.GONE);
            activity.footerEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.hideFooterViews();
        List apps = data.apps;
        if (apps == null || apps.isEmpty()) {
            activity.noMoreData = true;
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
    }

    @Override
    public final void onLoadCancelled() {
        activity.hideFooterViews();
    }
}
