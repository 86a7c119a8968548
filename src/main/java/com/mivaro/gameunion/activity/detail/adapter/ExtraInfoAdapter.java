/*
 * Feeds a list view with label, value and detail rows built from a list of string records that the
 * caller supplies. Each row view is inflated once and its three text views are cached in a holder
 * stored as the view's tag, so recycled views skip the lookups.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.StringRecordEntity;

import java.util.List;

public final class ExtraInfoAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public ExtraInfoAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    public final int getCount() {
        // The count comes straight from the caller's list, which is kept by reference.
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ExtraInfoViewHolder viewHolder = null;
        // A null convertView means a fresh row, so the layout is inflated and its holder created;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.game_extra_info_itme, null);
            viewHolder = new ExtraInfoViewHolder(this);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExtraInfoViewHolder) convertView.getTag();
        }
        // A position past the end of the list hides all three text views instead of throwing.
        if (position < this.items.size()) {
            // The label, value and detail views take the record's title, icon and url fields in
            // that order, each set as plain text.
            viewHolder.labelView.setText(((StringRecordEntity) this.items.get(position)).title);
            viewHolder.valueView.setText(((StringRecordEntity) this.items.get(position)).icon);
            viewHolder.detailView.setText(((StringRecordEntity) this.items.get(position)).url);
        } else {
            viewHolder.detailView.setVisibility(View.GONE);
            viewHolder.valueView.setVisibility(View.GONE);
            viewHolder.labelView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
