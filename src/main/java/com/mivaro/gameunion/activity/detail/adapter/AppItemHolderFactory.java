/*
 * Adapts game apps into rows of the download-item layout by overriding three hooks of the base
 * list adapter: which layout to use, how that layout's widgets are looked up into the shared row
 * holder, and an extra binding step for the size slot.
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
import com.mivaro.gameunion.service.downloadmgr.GameApp;

public final class AppItemHolderFactory extends AppListAdapter {
    public AppItemHolderFactory(final Context context) {
        super(context);
    }

    @Override
    public final void initViewHolder(final View view, final ListItemViewHolder holder) {
        // Each holder slot is filled from this layout's dl-prefixed ids; findViewById yields null
        // for any id the layout lacks, which is why bindData checks the size view before using it.
        holder.iconView = (ImageView) view.findViewById(R.id.iv_dl_icon);
        holder.titleView = (TextView) view.findViewById(R.id.tv_dl_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_dl_subtitle);
        holder.sizeView = (TextView) view.findViewById(R.id.tv_dl_size);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.dl_rating_bar);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.dl_progress_bar);
        holder.secondaryProgressBar = (ProgressBar) view.findViewById(R.id.dl_secondary_progress_bar);
        holder.statusView = (TextView) view.findViewById(R.id.tv_dl_action);
        holder.speedView = (TextView) view.findViewById(R.id.tv_dl_speed);
        holder.timeView = (TextView) view.findViewById(R.id.tv_dl_download_time);
        // The category slot is wired to the downloaded-amount view, so whatever is written to the
        // category field appears there.
        holder.categoryView = (TextView) view.findViewById(R.id.tv_dl_downloaded_amount);
        holder.actionButton = (Button) view.findViewById(R.id.btn_action);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.game_download_item_hot;
    }

    @Override
    public final void bindData(final ListItemViewHolder holder, final GameApp data) {
        // The base binding runs first, so the update count written next replaces anything it put
        // in the size view.
        super.bindData(holder, data);
        // 更新量
        if (holder.sizeView != null) {
            holder.sizeView.setText(data.getUpdateCountText());
        }
    }
}
