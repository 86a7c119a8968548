/*
 * Fragment that shows a paged feed list to a logged-in user and a login prompt with a retry button
 * to others. loadFeeds fetches the first page through ReloadLoadCallback. PullRefreshListener
 * replaces the list from index 0 through RefreshLoadCallback, and LoadMoreScrollListener appends
 * later pages through LoadMoreCallback. The hasMore and loading flags, shared with those helpers,
 * control load-more paging.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.discovery.gameshow.task.GetDynamicFeedTask;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ptr.external.RefreshableListView;

import java.util.ArrayList;

public final class MyCaresFragment extends BaseFragment
{

    /**
     * Starts true; load results overwrite it with the server's flag, and scrolling asks for more
     * pages only while it is true.
     */
    boolean hasMore;
    private Button retryButton;
    private ListView listView;
    protected RefreshableListView refreshListView;
    GameFeedAdapter adapter;
    private final int pageSize = 10;
    Context context;
    View contentView;
    View emptyView;
    /**
     * Set by the scroll listener when a page request starts and cleared by LoadMoreCallback when
     * the result arrives.
     */
    boolean loading;

    public MyCaresFragment()
    {
        hasMore = true;
        loading = false;
    }

    public final void handleFeedResult(int i, int j, Intent intent)
    {
        // Only request code 688 with RESULT_OK is handled; a returned list whose size differs from
        // the adapter's is dropped.
        if(i == 688 && j == Activity.RESULT_OK)
        {
            ArrayList arraylist = (ArrayList)intent.getExtras().get("game_feeds");
            if(arraylist != null && arraylist.size() == adapter.feeds.size())
            {
                for(int k = 0; k < adapter.feeds.size(); k++)
                {
                    GameFeedEntity gamefeedentity = (GameFeedEntity)adapter.feeds.get(k);
                    GameFeedEntity gamefeedentity1 = (GameFeedEntity)arraylist.get(k);
                    // Feeds are paired by index and merged only when the ids match; for example,
                    // where two feeds have swapped places, neither of those positions is updated.
                    if(gamefeedentity.feedId.equals(gamefeedentity1.feedId))
                    {
                        gamefeedentity.upByMe = gamefeedentity1.upByMe;
                        gamefeedentity.praiseCount = gamefeedentity1.praiseCount;
                        gamefeedentity.user.avatar = gamefeedentity1.user.avatar;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The adapter exists only after a logged-in load, so it may be null here.
        if(adapter != null)
            adapter.clearItems();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    protected final int getInflateLayoutId()
    {
        return R.layout.game_show_mycares;
    }

    @Override
    protected final void initFragmentViews()
    {
        refreshListView = (RefreshableListView)rootView.findViewById(R.id.list);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        context = getActivity();
        contentView = rootView.findViewById(R.id.mycareslayout);
        emptyView = rootView.findViewById(R.id.empty_view2);
        retryButton = (Button)rootView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new LoginClickListener(this));
        // The views must be found before loadFeeds runs, because it switches contentView and
        // emptyView.
        loadFeeds();
    }

    private void loadFeeds()
    {
        if(LoginManager.isLoggedIn())
        {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // Each load makes a new adapter, so the start index below is read from an empty
            // adapter; a value of -1 means starting at 0.
            adapter = new GameFeedAdapter(context, this);
            listView.setAdapter(adapter);
            showLoadingView();
            int i = adapter.getStartIndex();
            int j = 0;
            if(i != -1)
                j = i;
            GetDynamicFeedTask getdynamicfeedtask = new GetDynamicFeedTask(context, new ReloadLoadCallback(this));
            getdynamicfeedtask.requestFeeds(j);
        } else
        {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected final void appendFeeds(ArrayList arraylist)
    {
        // Feeds are added to the existing list, so earlier pages stay in place.
        adapter.feeds.addAll(arraylist);
        adapter.notifyDataSetChanged();
    }

    protected final void replaceFeeds(ArrayList arraylist)
    {
        // Cached images of the old feeds are removed before the list is swapped.
        adapter.releaseImages();
        adapter.setItems(arraylist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onReloadDataClick()
    {
        // Checks the login state again before loading.
        loadFeeds();
    }
}
