package com.mivaro.gameunion.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.c.a_2;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.StringInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class RankingAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private d_2 iconOptions = a_2.a(
            R.drawable.game_detail_item_image_bg, R.drawable.game_detail_item_image_bg, R.drawable.game_detail_item_image_bg);

    public RankingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public final List getItems() {
        return this.items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        RankingViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RankingViewHolder(this);
            convertView = View.inflate(this.context, R.layout.game_ranking_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.rankBadge = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankingViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText("");
        viewHolder.infoView.setText("");
        StringInfoEntity item = (StringInfoEntity) this.items.get(position);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            a_2.b(item.iconUrl, viewHolder.icon, this.iconOptions);
        }
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.nameView.setText(item.name);
        }
        if (!TextUtils.isEmpty(item.playCount)) {
            viewHolder.infoView.setText(this.context.getString(R.string.game_detail_times_played, new Object[]{item.playCount}));
        }
        if (!TextUtils.isEmpty(item.rank)) {
            viewHolder.rankBadge.setBackgroundResource(0);
            if (position == 0) {
                viewHolder.rankBadge.setBackgroundResource(R.drawable.rank_1);
                viewHolder.rankBadge.setText("");
            } else if (position == 1) {
                viewHolder.rankBadge.setBackgroundResource(R.drawable.rank_2);
                viewHolder.rankBadge.setText("");
            } else if (position == 2) {
                viewHolder.rankBadge.setBackgroundResource(R.drawable.rank_3);
                viewHolder.rankBadge.setText("");
            } else {
                viewHolder.rankBadge.setBackgroundResource(R.drawable.rank_other);
                viewHolder.rankBadge.setText(item.rank);
            }
        }
        return convertView;
    }
}
