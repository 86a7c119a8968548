/*
 * Handles a pull-to-refresh query for local game feeds. Like the initial load callback, it stops
 * the refresh indicator and shows either the empty view or the rendered groups. On failure it only
 * shows a no-network tip and leaves the current list in place.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;

final class LocalGameRefreshCallback
    implements GameShowQueryListener
{

    final LocalGameShowFragment fragment;

    LocalGameRefreshCallback(LocalGameShowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryResult(int i, String s, ArrayList arraylist, ArrayList arraylist1, boolean flag)
    {
        if(fragment.refreshListView != null)
            fragment.refreshListView.onRefreshComplete();
        if(i == 0)
        {
            if(arraylist == null || arraylist.size() == 0)
            {
                // A successful but empty result shows the empty-data view instead of rendering, so
                // the old rows are not cleared.
                fragment.showEmptyDataView();
                return;
            }
            fragment.hideAllView();
            fragment.renderGames(arraylist);
        } else
        {
            NetworkUtils.showNoNetworkTip(fragment.context);
        }
    }
}
