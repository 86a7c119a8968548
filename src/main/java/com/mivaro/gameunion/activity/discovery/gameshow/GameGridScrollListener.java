package com.mivaro.gameunion.activity.discovery.gameshow;

import android.widget.AbsListView;

/**
 * “最新”页卡滚到底部时加载下一页
 */
final class GameGridScrollListener implements AbsListView.OnScrollListener {
    final GameShowFragment fragment;

    GameGridScrollListener(GameShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getCount() != 0 && !fragment.loading && fragment.hasMore
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.loadNextPage();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
