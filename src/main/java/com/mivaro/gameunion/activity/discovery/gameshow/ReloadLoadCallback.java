/*
 * Handles the first-page load started by MyCaresFragment.loadFeeds. On code 0 it records hasMore
 * and either appends the feeds to the new adapter or shows the empty-data view. On failure it
 * shows the reload view and any message.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedListListener;
import com.mivaro.gameunion.common.util.ToastUtil;

import java.util.ArrayList;

final class ReloadLoadCallback
    implements FeedListListener
{

    final MyCaresFragment fragment;

    ReloadLoadCallback(MyCaresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFeedListResult(int i, String s, ArrayList arraylist, boolean flag)
    {
        if(i == 0)
        {
            // hasMore is updated only on success; on failure it keeps its earlier value.
            fragment.hasMore = flag;
            fragment.hideAllView();
            fragment.contentView.setVisibility(View.VISIBLE);
            if(arraylist == null || arraylist.size() == 0)
            {
                fragment.contentView.setVisibility(View.INVISIBLE);
                fragment.emptyView.setVisibility(View.INVISIBLE);
                fragment.showEmptyDataView();
            } else
            {
                // The adapter was made just before the request, so appending fills it from empty.
                fragment.appendFeeds(arraylist);
            }
        } else
        {
            fragment.showReloadingView();
            // A null message skips the toast.
            if(s != null)
                ToastUtil.show(fragment.context, s);
        }
    }
}
