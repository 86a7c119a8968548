/*
 * Receives the result of a first-page query for GameShowListFragment. It clears the loading flag
 * and overlays, records whether more pages exist, stops the refresh indicator and replaces the
 * list with the new feeds.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;

final class FirstPageLoadListener implements GameShowQueryListener {
    final GameShowListFragment fragment;

    FirstPageLoadListener(GameShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryResult(int resultCode, String desc,
            ArrayList addr, ArrayList feeds, boolean hasMoreFeed) {
        this.fragment.loading = false;
        fragment.hideAllView();
        if (resultCode == 0) {
            // ListScrollListener reads this flag to decide whether reaching the end loads another
            // page.
            this.fragment.refreshRequested = hasMoreFeed;

            if (this.fragment.refreshView != null) {
                this.fragment.refreshView.onRefreshComplete();
            }

            // An empty or null result leaves the feeds already shown in place.
            if (feeds != null && feeds.size() != 0) {
                this.fragment.replaceFeeds(feeds);
            }
        } else {
            // Any failure code ends the refresh and shows the no-network tip, whatever the cause.
            if (this.fragment.refreshView != null) {
                this.fragment.refreshView.onRefreshComplete();
            }
            // 提示网络无法连接错误信息
            NetworkUtils.showNoNetworkTip(this.fragment.context);
        }
    }
}
