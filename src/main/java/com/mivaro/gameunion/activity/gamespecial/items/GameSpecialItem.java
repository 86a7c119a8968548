/*
 * Supplies the row layout and view bindings for a list built on AppListAdapter, and adds a count
 * text to what the base class shows. The base adapter calls initViewHolder to find each child view
 * for a row, then bindData and updateButtonState to fill them from a GameApp. Both of those
 * overrides call super first and then touch only countView.
 */
package com.mivaro.gameunion.activity.gamespecial.items;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.AppListAdapter;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

public final class GameSpecialItem extends AppListAdapter {

    public GameSpecialItem(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_specialsubject;
    }

    @Override
    public final void initViewHolder(View view, ListItemViewHolder holder) {
        // Every lookup uses ids from the item_specialsubject layout. The later overrides
        // dereference countView, so dropping item_giftcount from that layout would fail at bind
        // time with a NullPointerException.
        holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
        holder.titleView = (TextView) view.findViewById(R.id.item_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
        holder.sizeView = (TextView) view.findViewById(R.id.item_size);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.item_rate);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        holder.secondaryProgressBar = (ProgressBar) view.findViewById(R.id.decompress_progress);
        holder.statusView = (TextView) view.findViewById(R.id.item_statusMsg);
        holder.speedView = (TextView) view.findViewById(R.id.item_speed);
        holder.timeView = (TextView) view.findViewById(R.id.item_time);
        holder.categoryView = (TextView) view.findViewById(R.id.category);
        holder.countView = (TextView) view.findViewById(R.id.item_giftcount);
        holder.actionButton = (Button) view.findViewById(R.id.item_btn_download);
    }

    @Override
    public final void bindData(ListItemViewHolder holder, GameApp app) {
        super.bindData(holder, app);
        holder.countView.setText(app.getDownloadCountText());
    }

    @Override
    public final void updateButtonState(ListItemViewHolder holder, GameApp app) {
        // Runs after the base update, so countView ends up visible whatever visibility the base
        // class gave it.
        super.updateButtonState(holder, app);
        holder.countView.setVisibility(View.VISIBLE);
    }
}
