/*
 * Pull-to-refresh listener for MyCaresFragment. In mode 1 with a network, it requests feeds from
 * index 0 and lets RefreshLoadCallback replace the list. Without a network it only ends the
 * refresh.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.task.GetDynamicFeedTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ptr.lib.PullToRefreshListener;

final class PullRefreshListener
    implements PullToRefreshListener {

	final MyCaresFragment fragment;

	PullRefreshListener(MyCaresFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (fragment.refreshListView.getCurrentMode() == 1) {
			if (!NetworkUtils.checkNetworkOrTip(fragment.context)) {
				if (fragment.refreshListView != null)
					fragment.refreshListView.onRefreshComplete();
			} else {
				GetDynamicFeedTask getdynamicfeedtask = new GetDynamicFeedTask(
						fragment.context, new RefreshLoadCallback(fragment));
				// Starting at 0 fetches the first page, while load-more starts from the adapter's
				// index.
				getdynamicfeedtask.requestFeeds(0);
				return;
			}
		}
	}
}
