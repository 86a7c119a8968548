/*
 * Scroll listener that pages MyCaresFragment. When the list has scrolled to its end, more pages
 * remain and no load is running, it requests the next page from the adapter's start index. For
 * example, first visible 20, 5 visible and 25 total gives 20 + 5 == 25, so a load starts.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.widget.AbsListView;

import com.mivaro.gameunion.activity.discovery.gameshow.task.GetDynamicFeedTask;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

final class LoadMoreScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final MyCaresFragment fragment;

    LoadMoreScrollListener(MyCaresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Load the next page once the last item becomes visible.
        if(k != 0 && i + j == k && fragment.hasMore && !fragment.loading)
            if(NetworkUtils.checkNetworkOrTip(fragment.context))
            {
                // A start index of -1 falls back to 0.
                int l = fragment.adapter.getStartIndex();
                int i1 = 0;
                if(l != -1)
                    i1 = l;
                // Set before the request so that later scroll events do not start the same load
                // twice; LoadMoreCallback clears it.
                fragment.loading = true;
                LoginManager.getUserId();
                GetDynamicFeedTask getdynamicfeedtask = new GetDynamicFeedTask(fragment.context, new LoadMoreCallback(fragment));
                getdynamicfeedtask.requestFeeds(i1);
            }
    }
}
