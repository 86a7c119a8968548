/*
 * Fragment that lists the user's local featured games with previews of their feeds. When its views
 * are set up it wires pull-to-refresh and loads at once: it collects the local games' ids, shows a
 * loading view and queries their feeds. The load callback then fills a GameShowAdapter through
 * renderGames. handleFeedResult merges praise and avatar changes returned from a feed screen back
 * into the matching group, and onDestroy removes the cached thumbnails.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.discovery.gameshow.task.GameShowQueryTask;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ptr.external.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public final class LocalGameShowFragment extends BaseFragment
{

    /**
     * Shared with LocalGameRefreshListener and both query callbacks, which end its refresh state.
     */
    protected RefreshableListView refreshListView;
    /**
     * Set from getActivity in initFragmentViews; the callbacks use it for toasts and tips.
     */
    Context context;
    private ListView listView;
    private GameShowAdapter adapter;
    private View contentView;
    private View emptyView;

    public LocalGameShowFragment()
    {
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Only loadLocalGames makes the adapter, so it may still be null here.
        if(adapter != null)
            adapter.releaseImages();
    }

    @Override
    protected final int getInflateLayoutId()
    {
        return R.layout.game_show_my_game;
    }

    public final void handleFeedResult(int i, int j, Intent intent)
    {
        // Only request code 886 with RESULT_OK is handled; the extra game_feeds holds the updated
        // feeds of one group.
        if(i == 886 && j == Activity.RESULT_OK)
        {
            ArrayList arraylist = (ArrayList)intent.getExtras().get("game_feeds");
            if(arraylist != null && arraylist.size() != 0)
            {
                GameFeedEntity gamefeedentity = (GameFeedEntity)arraylist.get(0);
                int k = -1;
                // The target group is found by matching its first feed id against the first
                // returned feed id; groups that are null or have no feeds are skipped.
                for(int j1 = 0; j1 < adapter.items.size(); j1++)
                {
                    GameShowEntity gameshowentity = (GameShowEntity)adapter.items.get(j1);
                    if(gameshowentity == null || gameshowentity.feeds.size() == 0 || !gameshowentity.feeds.get(0).feedId.equals(gamefeedentity.feedId))
                        continue;
                    k = j1;
                    break;
                }

                if(k != -1)
                {
                    GameShowEntity gameshowentity1 = (GameShowEntity)adapter.items.get(k);
                    // The merge runs only when the group and the returned list have the same
                    // length; otherwise the result is dropped.
                    if(gameshowentity1.feeds.size() == arraylist.size())
                    {
                        for(int l = 0; l < gameshowentity1.feeds.size(); l++)
                        {
                            GameFeedEntity gamefeedentity1 = gameshowentity1.feeds.get(l);
                            GameFeedEntity gamefeedentity2 = (GameFeedEntity)arraylist.get(l);
                            // Feeds are paired by index and values are copied only when the ids
                            // match; for example, if the ids at position 1 differ, that feed keeps
                            // its old praise and avatar.
                            if(gamefeedentity2.feedId.equals(gamefeedentity1.feedId))
                            {
                                gamefeedentity1.upByMe = gamefeedentity2.upByMe;
                                gamefeedentity1.praiseCount = gamefeedentity2.praiseCount;
                                gamefeedentity1.user.avatar = gamefeedentity2.user.avatar;
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected final void initFragmentViews()
    {
        refreshListView = (RefreshableListView)rootView.findViewById(R.id.list);
        refreshListView.setOnRefreshListener(new LocalGameRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        context = getActivity();
        contentView = rootView.findViewById(R.id.mygamelayout);
        emptyView = rootView.findViewById(R.id.empty_view1);
        // Loading starts straight away, and it depends on listView, contentView and emptyView
        // having been found above.
        loadLocalGames();
    }

    private void loadLocalGames()
    {
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Each load makes a new adapter, which drops the rows of any earlier load.
        adapter = new GameShowAdapter(context);
        listView.setAdapter(adapter);
        showLoadingView();
        List games = LocalGameDao.getLocalGames(context).featuredList;
        ArrayList arraylist = new ArrayList();
        // Local game ids are collected here; null ids are left out.
        for(int i = 0; i < games.size(); i++)
        {
            String s = ((GameApp)games.get(i)).getGameId();
            if(s != null)
                arraylist.add(s);
        }

        // When the query returns, LocalGameLoadCallback switches to the empty, content or reload
        // view.
        GameShowQueryTask gameshowquerytask = new GameShowQueryTask(context, new LocalGameLoadCallback(this));
        gameshowquerytask.requestSoftFeeds(arraylist, 0, 0, 0);
    }

    protected final void renderGames(ArrayList arraylist)
    {
        // clearItems sets the list to null, so setItems has to follow before the adapter is
        // notified.
        adapter.clearItems();
        adapter.setItems(arraylist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onReloadDataClick()
    {
        // A reload builds a new adapter and runs the whole query again.
        loadLocalGames();
    }
}
