package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;

import java.util.ArrayList;

/**
 * “最新”页卡（GameShowFragment）首页和下一页的结果：追加到九宫格
 */
final class GameFeedLoadCallback implements GameShowQueryListener {
    final GameShowFragment fragment;

    GameFeedLoadCallback(GameShowFragment fragment) {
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
            if (feeds == null || feeds.size() == 0) {
                if (fragment.getCount() == 0) {
                    fragment.showEmptyDataView();
                }
            } else {
                fragment.appendItems(feeds);
            }
        } else if (fragment.getCount() == 0) {
            fragment.showReloadingView();
        }
    }
}
