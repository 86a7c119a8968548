package com.mivaro.gameunion.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想关键词列表的适配器, 每行一个关键词
 */
final class SearchSuggestAdapter extends BaseAdapter {
    private final Context context;
    private List words;

    SearchSuggestAdapter(Context context, List words) {
        this.context = context;
        this.words = words != null ? words : new ArrayList();
    }

    final void setData(List words) {
        this.words = words != null ? words : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return words.size();
    }

    @Override
    public final Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) words.get(position));
        return convertView;
    }
}
