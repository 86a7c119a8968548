/*
 * Receives the result of a next-page query for GameShowListFragment. It clears the loading flag
 * and overlays, stores whether more pages exist, appends the new feeds and removes the loading
 * footer that ListScrollListener added.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;

import java.util.ArrayList;

final class NextPageLoadListener implements GameShowQueryListener {
    final GameShowListFragment fragment;

    NextPageLoadListener(GameShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryResult(int resultCode, String desc,
                              ArrayList addr, ArrayList feeds, boolean hasMoreFeed) {
        this.fragment.loading = false;
        fragment.hideAllView();
        if (resultCode == 0) {
            this.fragment.refreshRequested = hasMoreFeed;

            if (this.fragment.refreshView != null) {
                this.fragment.refreshView.onRefreshComplete();
            }

            // An empty page shows the empty-data view.
            if (feeds == null || feeds.size() == 0) {
                // 展示空数据页面
                this.fragment.showEmptyDataView();
            } else {
                this.fragment.appendFeeds(feeds);
            }
        } else {
            // 展示重新刷新页面
            this.fragment.showReloadingView();
        }

        // The footer is removed after both success and failure, but only while it is visible.
        if (this.fragment.footerView.getVisibility() == View.VISIBLE) {
            this.fragment.refreshView
                    .removeView(this.fragment.footerView);
        }
    }
}
