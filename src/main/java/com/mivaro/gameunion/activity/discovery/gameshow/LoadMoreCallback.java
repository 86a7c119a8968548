/*
 * Handles the result of a load-more feed request for MyCaresFragment. It clears the loading flag.
 * On code 0 it stores whether more pages exist and appends any new feeds; on any other code it
 * shows a no-network tip.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedListListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;

final class LoadMoreCallback
    implements FeedListListener
{

    final MyCaresFragment fragment;

    LoadMoreCallback(MyCaresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFeedListResult(int i, String s, ArrayList arraylist, boolean flag)
    {
        // Cleared first, on success and failure alike, so the scroll listener can send the next
        // request.
        fragment.loading = false;
        if(i == 0)
        {
            fragment.hasMore = flag;
            fragment.hideAllView();
            fragment.contentView.setVisibility(View.VISIBLE);
            if(arraylist != null && arraylist.size() != 0)
                fragment.appendFeeds(arraylist);
        } else
        {
            NetworkUtils.showNoNetworkTip(fragment.context);
        }
    }
}
