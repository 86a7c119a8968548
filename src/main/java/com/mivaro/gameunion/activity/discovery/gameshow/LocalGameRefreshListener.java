/*
 * On pull-to-refresh in mode 1, collects the ids of the local featured games and queries their
 * feeds, with LocalGameRefreshCallback receiving the result. Without a network it only ends the
 * refresh.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.task.GameShowQueryTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ptr.lib.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

final class LocalGameRefreshListener
    implements PullToRefreshListener {

	final LocalGameShowFragment fragment;

	LocalGameRefreshListener(LocalGameShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (fragment.refreshListView.getCurrentMode() == 1) {
			if (!NetworkUtils.checkNetworkOrTip(fragment.context)) {
				// No callback will run in this branch, so the indicator has to be stopped here.
				if (fragment.refreshListView != null)
					fragment.refreshListView.onRefreshComplete();
			} else {
				List games = LocalGameDao
						.getLocalGames(fragment.context).featuredList;
				ArrayList arraylist = new ArrayList();
				// Games with a null id are skipped, so the request may hold fewer ids than there
				// are games; no games means an empty id list is sent.
				for (int i = 0; i < games.size(); i++) {
					String s = ((GameApp) games.get(i))
							.getGameId();
					if (s != null)
						arraylist.add(s);
				}

				GameShowQueryTask gameshowquerytask = new GameShowQueryTask(
						fragment.context, new LocalGameRefreshCallback(fragment));
				// This is the same query as the fragment's first load, with all three numeric
				// arguments set to 0.
				gameshowquerytask.requestSoftFeeds(arraylist, 0, 0, 0);
				return;
			}
		}
	}
}
