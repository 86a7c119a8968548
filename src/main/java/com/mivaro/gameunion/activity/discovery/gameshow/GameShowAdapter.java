/*
 * List adapter that shows one row per game group: the game's name and icon, a nested grid of its
 * feeds, and a tappable area that opens the game's details. setItems replaces the items list as a
 * whole, clearItems empties it, and releaseImages removes every feed thumbnail from the image
 * cache. Each row reuses a GameShowHeaderHolder kept in the view's tag and passes the group's
 * feeds to the holder's own adapter.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;
import com.mivaro.gameunion.common.util.ListUtil;

import java.util.ArrayList;

final class GameShowAdapter extends BaseAdapter
{

    /**
     * Raw list of GameShowEntity. clearItems leaves it null, and only setItems with a non-null
     * list sets it again.
     */
    public ArrayList items = null;
    Context context;

    public GameShowAdapter(Context context1)
    {
        context = context1;
        items = null;
        // This check always passes just after the null assignment, so every new adapter starts
        // with an empty list.
        if(items == null)
            items = new ArrayList();
    }

    public final void clearItems()
    {
        if(items != null)
            items.clear();
        // Because the reference is dropped after clearing, setItems must run before the next
        // render, as renderGames does.
        items = null;
    }

    public final void releaseImages()
    {
        // Goes through every group and feed, skipping null groups and null feeds, and removes each
        // thumbnail URL from the loader cache; the items list itself is not changed.
        if(!ListUtil.isEmpty(items))
        {
            for(int i = 0; i < items.size(); i++)
            {
                GameShowEntity gameshowentity = (GameShowEntity)items.get(i);
                if(gameshowentity != null && !ListUtil.isEmpty(gameshowentity.feeds))
                {
                    for(int j = 0; j < gameshowentity.feeds.size(); j++)
                    {
                        GameFeedEntity gamefeedentity = gameshowentity.feeds.get(j);
                        if(gamefeedentity != null)
                            ImageLoader.removeFromCache(gamefeedentity.picUrlThumb);
                    }

                }
            }

        }
    }

    public final void setItems(ArrayList arraylist)
    {
        // A null argument is ignored and the current list is kept.
        if(arraylist != null)
            items = arraylist;
    }

    @Override
    public final int getCount()
    {
        return !ListUtil.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        // Negative or too-large positions give null instead of throwing.
        return !ListUtil.isEmpty(items) && i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public final long getItemId(int i)
    {
        // The position is also the id, so an id follows the row, not the item, when the data
        // changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        GameShowHeaderHolder gameshowheaderholder;
        // A new row is inflated only when there is no recycled view to reuse.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.game_show_my_game_item, viewgroup, false);
            gameshowheaderholder = new GameShowHeaderHolder(context, view);
        }
        if(view != null)
        {
            // The holder is read from the tag and is made and stored only if missing, so recycled
            // rows skip the view lookups.
            gameshowheaderholder = (GameShowHeaderHolder)view.getTag();
            if(gameshowheaderholder == null)
            {
                gameshowheaderholder = new GameShowHeaderHolder(context, view);
                view.setTag(gameshowheaderholder);
            }
            GameShowEntity gameshowentity = (GameShowEntity)items.get(i);
            gameshowheaderholder.titleText.setText(gameshowentity.game.getName());
            if(gameshowheaderholder.moreIcon != null)
            {
                DisplayImageOptions imageoptions = ImageLoader.createOptions(0, R.drawable.gameshow_default_image, R.drawable.gameshow_default_image);
                ImageLoader.displayImage(gameshowentity.game.getIconUrl(), gameshowheaderholder.moreIcon, imageoptions);
            }
            if(gameshowentity.feeds != null)
            {
                // An empty feed list hides the grid with INVISIBLE, which still keeps its space in
                // the row.
                if(gameshowentity.feeds.size() == 0)
                    gameshowheaderholder.gridView.setVisibility(View.INVISIBLE);
                else
                    gameshowheaderholder.gridView.setVisibility(View.VISIBLE);
                gameshowheaderholder.adapter.feeds = gameshowentity.feeds;
                // The soft id comes from the first feed's game and is set only when there is at
                // least one feed.
                if(gameshowentity.feeds.size() != 0)
                    gameshowheaderholder.adapter.setSoftId(gameshowentity.feeds.get(0).game.getGameId());
                // The nested adapter now holds this group's feed list itself, so it must be told
                // to redraw.
                gameshowheaderholder.adapter.notifyDataSetChanged();
            }
            // A new listener is made on each bind so that it carries this row's group and
            // position.
            if(gameshowentity.game != null)
                gameshowheaderholder.divider.setOnClickListener(new GameDetailClickListener(this, gameshowentity, i));
        }
        return view;
    }
}
