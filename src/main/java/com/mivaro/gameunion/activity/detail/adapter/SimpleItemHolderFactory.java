/*
 * Adapts game apps into rows of the hot-game item layout. It gives the base list adapter a layout
 * id and maps that layout's widgets into the shared row holder, while leaving the base binding
 * unchanged.
 */
package com.mivaro.gameunion.activity.detail.adapter;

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

public final class SimpleItemHolderFactory extends AppListAdapter {
    public SimpleItemHolderFactory(final Context context) {
        super(context);
    }

    @Override
    public final void initViewHolder(final View view, final ListItemViewHolder holder) {
        // Each holder slot maps to this layout's plain ids; findViewById yields null for any id
        // the inflated layout lacks, leaving that slot null.
        holder.iconView = (ImageView) view.findViewById(R.id.mIvIcon);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        holder.sizeView = (TextView) view.findViewById(R.id.tv_size);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        holder.secondaryProgressBar = (ProgressBar) view.findViewById(R.id.secondary_progress_bar);
        holder.statusView = (TextView) view.findViewById(R.id.tv_action);
        holder.speedView = (TextView) view.findViewById(R.id.tv_speed);
        holder.timeView = (TextView) view.findViewById(R.id.tv_download_time);
        // The category slot points at the downloaded-amount view, the same pairing the
        // download-style rows use.
        holder.categoryView = (TextView) view.findViewById(R.id.tv_downloaded_amount);
        holder.actionButton = (Button) view.findViewById(R.id.btn_action);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.game_item_hot;
    }
}
