/*
 * Loads the next page of GameShowListFragment when scrolling stops with the last row in view.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.widget.AbsListView;

import com.mivaro.gameunion.common.http2.NetworkUtils;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final GameShowListFragment fragment;

    ListScrollListener(GameShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling is idle, the list is non-empty, no load is running and the
        // last visible position is the last index, for example 19 of 20 rows.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getCount() != 0 && !this.fragment.loading
                && view.getLastVisiblePosition() == view.getCount() - 1) {

            if (!NetworkUtils.checkNetworkOrTip(this.fragment.context)) {
                return;
            }
            // refreshRequested holds the has-more flag from the last query; when it is false,
            // reaching the end does nothing.
            if (this.fragment.refreshRequested) {
                // NextPageLoadListener removes this footer once the page arrives.
                this.fragment.refreshView.addView(this.fragment.footerView);
                this.fragment.loadMoreIfNeeded();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
