package com.mivaro.gameunion.activity.myself.cares;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.myself.RelationFollowTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表（及最近访客列表）适配器：每行一个带关注按钮的 MyselfListItemView.
 */
public final class CaresAdapter extends ScrollStateAdapter {

    private final ArrayList<MyselfListItemBean> items = new ArrayList<MyselfListItemBean>();
    private RelationFollowTask itemLoader;
    private final int source;
    final Context context;
    final Handler handler;

    /**
     * @param source 列表来源，传给 MyselfListItemView（3 = 关注，5 = 访客）
     */
    public CaresAdapter(Context context, Handler handler, int source) {
        this.context = context;
        this.handler = handler;
        this.source = source;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyselfListItemView itemView;
        if (convertView == null) {
            if (itemLoader == null) {
                itemLoader = new RelationFollowTask(context, new CaresItemCallback(this));
            }
            itemView = new MyselfListItemView(context, itemLoader, source);
        } else {
            itemView = (MyselfListItemView) convertView;
        }
        MyselfListItemBean bean = (MyselfListItemBean) getItem(position);
        if (bean != null) {
            itemView.bindItem(bean, position, false);
        }
        return itemView;
    }

    @Override
    public final void onScrolling() {
    }

    @Override
    public final void onScrollIdle() {
    }

    /** 替换全部列表项. */
    public final void setItems(List<MyselfListItemBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 追加下一页. */
    public final void appendItems(List<MyselfListItemBean> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /** 关注状态变化后更新对应用户的关系. */
    public final void updateItem(MyselfListItemBean bean) {
        for (MyselfListItemBean item : items) {
            if (item.qid != null && item.qid.equals(bean.qid)) {
                item.setSectionIndex(bean.getSectionIndex());
            }
        }
        notifyDataSetChanged();
    }
}
