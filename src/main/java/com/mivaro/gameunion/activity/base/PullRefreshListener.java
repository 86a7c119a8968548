/*
 * Passes a pull-to-refresh gesture to onRefreshData() of the held activity only while its
 * refreshListView reports mode 1; in any other mode the refresh is ignored.
 */
package com.mivaro.gameunion.activity.base;

import com.mivaro.gameunion.view.ptr.lib.PullToRefreshListener;

/**
 * 可下拉刷新回调监听
 */
final class PullRefreshListener implements PullToRefreshListener {

    final CustomTitleRefreshListOnLineLoadingActivity activity;

    PullRefreshListener(CustomTitleRefreshListOnLineLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.refreshListView.getCurrentMode() == 1) {
            activity.onRefreshData();
        }
    }
}
