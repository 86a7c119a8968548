/*
 * Renders a ranking list of string-info entries; each row has an icon, a name, a play-count line
 * and a rank badge. Callers fill the list returned by getItems, the same instance that backs the
 * count and lookups. Row widgets are cached in a holder on first inflation and reused when a row
 * is recycled.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.StringInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class RankingAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private DisplayImageOptions iconOptions = ImageLoader.createOptions(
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
        // Name and info are blanked first, so a recycled row does not keep the previous entry's
        // text when the new entry leaves those fields empty.
        viewHolder.nameView.setText("");
        viewHolder.infoView.setText("");
        StringInfoEntity item = (StringInfoEntity) this.items.get(position);
        // The entry's value field holds the icon URL, type holds the play count and desc holds the
        // rank text; each is used only when non-empty.
        if (!TextUtils.isEmpty(item.value)) {
            ImageLoader.displayImage(item.value, viewHolder.icon, this.iconOptions);
        }
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.nameView.setText(item.name);
        }
        if (!TextUtils.isEmpty(item.type)) {
            // The play count is passed as the single format argument of the string resource.
            viewHolder.infoView.setText(this.context.getString(R.string.game_detail_times_played, new Object[]{item.type}));
        }
        // The badge is changed only when desc is non-empty. It is cleared first, then positions 0
        // to 2 get their own background with no text, while later rows show desc on the generic
        // background; for example, position 3 with desc "4" shows 4.
        if (!TextUtils.isEmpty(item.desc)) {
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
                viewHolder.rankBadge.setText(item.desc);
            }
        }
        return convertView;
    }
}
