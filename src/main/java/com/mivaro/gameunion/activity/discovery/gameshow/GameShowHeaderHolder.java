/*
 * Looks up the views of a discovery section header inside the given root view: title, more icon,
 * arrow, divider and game grid. It binds the grid to a GameGridAdapter built with the
 * "MyGameListItem" type string, and callers reach the views through the public fields.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

import java.util.ArrayList;

public final class GameShowHeaderHolder {
    private View rootView;
    public TextView titleText;
    public ImageView moreIcon;
    public GridView gridView;
    public ImageView arrowIcon;

    public View divider;
    private Context context;
    public GameGridAdapter adapter;
    public ArrayList gameList;

    public GameShowHeaderHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;

        titleText = (TextView) this.rootView
                .findViewById(R.id.home_discovery_game_tview);
        moreIcon = (ImageView) this.rootView
                .findViewById(R.id.home_discovery_game_more);
        gridView = (GridView) this.rootView
                .findViewById(R.id.home_discovery_game_gview);
        // Color 0 is fully transparent, so tapping a grid cell shows no highlight.
        gridView.setSelector(new ColorDrawable(0));
        arrowIcon = (ImageView) this.rootView
                .findViewById(R.id.home_discovery_game_arr);

        divider = this.rootView.findViewById(R.id.divider);

        adapter = new GameGridAdapter(this.context, "MyGameListItem");
        gridView.setAdapter(adapter);
        // Hands the adapter whatever gameList holds at construction. Assigning gameList later does
        // not reach the adapter without another setFeeds call.
        adapter.setFeeds(gameList);

    }

}
