/*
 * List adapter for the recommend tab, built on AppListAdapter's hooks. It supplies the recommend
 * row layout and maps that layout's view ids into the shared ListItemViewHolder. It extends the
 * base binding and button-state passes so each row also shows the game's download count. Each
 * override calls the superclass first and then adjusts only countView, so the base behaviour is
 * kept.
 */
package com.mivaro.gameunion.activity.tab.recommend;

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

/**
 * “推荐”页列表的适配器
 *
 */
public final class RecommendAdapter extends AppListAdapter {

    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.tab_recommend_listitem;
    }

    @Override
    public final void initViewHolder(View convertView, ListItemViewHolder holder) {
        // Every holder field is looked up once per inflated row, so the ids here must all exist in
        // tab_recommend_listitem; a missing id leaves that field null and the base adapter would
        // then fail when it uses it.
        holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.summary);
        holder.sizeView = (TextView) convertView.findViewById(R.id.size);
        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_horizontal);
        holder.secondaryProgressBar = (ProgressBar) convertView.findViewById(R.id.secondary_progress);
        holder.statusView = (TextView) convertView.findViewById(R.id.status_msg);
        holder.speedView = (TextView) convertView.findViewById(R.id.speed);
        holder.timeView = (TextView) convertView.findViewById(R.id.progress);
        holder.categoryView = (TextView) convertView.findViewById(R.id.downloaded_size);
        holder.actionButton = (Button) convertView.findViewById(R.id.game_state);
        holder.footerView = (TextView) convertView.findViewById(R.id.foot_view);
        holder.countView = (TextView) convertView.findViewById(R.id.count);
    }

    @Override
    public final void bindData(ListItemViewHolder holder, GameApp app) {
        super.bindData(holder, app);

        // Runs after the base binding so the count text is set on top of whatever the base pass
        // wrote.
        holder.countView.setText(app.getDownloadTimes());
    }

    @Override
    public final void updateButtonState(ListItemViewHolder holder, GameApp app) {
        super.updateButtonState(holder, app);

        // Done after the base state update, so the count view always ends up visible whatever
        // button state was applied.
        holder.countView.setVisibility(View.VISIBLE);
    }

}
