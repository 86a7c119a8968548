/*
 * Handles the first query for the local games' feeds in LocalGameShowFragment. It stops any
 * refresh indicator, then shows the empty view or renders the groups. On error it shows the reload
 * view and any message.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;
import com.mivaro.gameunion.common.util.ToastUtil;

import java.util.ArrayList;

final class LocalGameLoadCallback
    implements GameShowQueryListener
{

    final LocalGameShowFragment fragment;

    LocalGameLoadCallback(LocalGameShowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryResult(int i, String s, ArrayList arraylist, ArrayList arraylist1, boolean flag)
    {
        // Runs before the result code is checked, so the pull indicator stops on every outcome.
        if(fragment.refreshListView != null)
            fragment.refreshListView.onRefreshComplete();
        if(i == 0)
        {
            // Only the first list decides the view; a null or empty list counts as no data.
            if(arraylist == null || arraylist.size() == 0)
            {
                fragment.showEmptyDataView();
                return;
            }
            fragment.hideAllView();
            fragment.renderGames(arraylist);
        } else
        {
            fragment.showReloadingView();
            // A null message skips the toast.
            if(s != null)
                ToastUtil.show(fragment.context, s);
        }
    }
}
