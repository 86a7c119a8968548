/*
 * Handles pull-to-refresh on GameShowFragment by requesting the game's first page again;
 * GameFeedRefreshCallback handles the result.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.task.GameShowQueryTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ptr.lib.PullToRefreshListener;

import java.util.ArrayList;

final class RefreshListener implements PullToRefreshListener {
    final GameShowFragment fragment;

    RefreshListener(GameShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // 下拉刷新时重新加载第一页
        if ((this.fragment.refreshList.getCurrentMode() == 1)) {
            // Only refresh mode 1 gets here. Without a network the indicator is stopped at once,
            // since no result callback will stop it.
            if (!NetworkUtils.checkNetworkOrTip(this.fragment.context)) {
                if (this.fragment.refreshList != null) {
                    this.fragment.refreshList.onRefreshComplete();
                }
                return;
            }
            // Resets paging so the request starts from the first page, as loadFirstPage does.
            this.fragment.pageOffset = 0;
            ArrayList softList = new ArrayList();
            // Reads "soft_id" again and stores it on the fragment, the same way
            // GameShowFragment.requestFeeds does.
            fragment.softId = this.fragment.getArguments().getString(
                    "soft_id");

            if (fragment.softId != null) {
                softList.add(fragment.softId);
                fragment.adapter.setSoftId(fragment.softId);
                this.fragment.loading = true;
                GameShowQueryTask seriesTask = new GameShowQueryTask(
                        this.fragment.context, new GameFeedRefreshCallback(
                        this.fragment));

                // Uses the same arguments as the first-page request: the id list, 2, offset 0 and
                // page size 18.
                seriesTask
                        .requestSoftFeeds(
                                softList,
                                2,
                                fragment.pageOffset,
                                18);
            }
        }
    }
}
