/*
 * Pull-to-refresh listener that reloads the fragment's feeds, but only when the refresh view
 * reports mode 1; any other mode does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.view.ptr.lib.PullToRefreshListener;

final class GameShowRefreshListener
    implements PullToRefreshListener
{

    final GameShowListFragment fragment;

    GameShowRefreshListener(GameShowListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if(fragment.refreshView.getCurrentMode() == 1)
            fragment.refreshFeeds();
    }
}
