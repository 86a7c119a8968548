package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;

/**
 * “最新”页卡（GameShowFragment）下拉刷新的结果：替换九宫格的数据
 */
final class GameFeedRefreshCallback implements GameShowQueryListener {
    final GameShowFragment fragment;

    GameFeedRefreshCallback(GameShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryResult(int resultCode, String desc,
            ArrayList entities, ArrayList feeds, boolean hasMoreFeed) {
        fragment.loading = false;
        fragment.hideAllView();
        if (fragment.refreshList != null) {
            fragment.refreshList.onRefreshComplete();
        }
        if (resultCode == 0) {
            fragment.hasMore = hasMoreFeed;
            if (feeds != null && feeds.size() != 0) {
                fragment.replaceItems(feeds);
            }
        } else {
            NetworkUtils.showNoNetworkTip(fragment.context);
        }
    }
}
