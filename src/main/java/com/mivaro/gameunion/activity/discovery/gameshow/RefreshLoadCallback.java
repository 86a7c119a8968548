/*
 * Applies a pull-to-refresh result to MyCaresFragment. On code 0 it replaces the list with the new
 * feeds or shows the empty-data view; on any other code it shows a no-network tip.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedListListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;

final class RefreshLoadCallback
    implements FeedListListener
{

    final MyCaresFragment fragment;

    RefreshLoadCallback(MyCaresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFeedListResult(int i, String s, ArrayList arraylist, boolean flag)
    {
        // hasMore is taken from the result before the code is checked, so a failed refresh also
        // overwrites it.
        fragment.hasMore = flag;
        // Runs on every outcome so that the pull indicator always stops.
        if(fragment.refreshListView != null)
            fragment.refreshListView.onRefreshComplete();
        if(i == 0)
        {
            fragment.hideAllView();
            fragment.contentView.setVisibility(View.VISIBLE);
            if(arraylist == null || arraylist.size() == 0)
            {
                // Both the content view and the empty view are hidden, so only the fragment's
                // empty-data view shows.
                fragment.contentView.setVisibility(View.INVISIBLE);
                fragment.emptyView.setVisibility(View.INVISIBLE);
                fragment.showEmptyDataView();
            } else
            {
                fragment.replaceFeeds(arraylist);
            }
        } else
        {
            NetworkUtils.showNoNetworkTip(fragment.context);
        }
    }
}
