package com.mivaro.gameunion.activity.tab.recommend.secondactive;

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

/**
 * 通用列表页的适配器：下载按钮带上列表的打点事件号（tag_sixth 下载来源，tag_nineth 事件）
 */
public final class EventListAdapter extends AppListAdapter {
    private final String event;

    public EventListAdapter(Context context, String event) {
        super(context);
        this.event = event == null ? "" : event;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_recommend_listitem;
    }

    @Override
    public void initViewHolder(View convertView, ListItemViewHolder holder) {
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
        holder.actionButton.setTag(R.id.tag_sixth, event);
        holder.actionButton.setTag(R.id.tag_nineth, event);
    }
}
