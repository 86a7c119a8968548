/*
 * Backs the fans ListView with its own copy of the row beans. setItems replaces the copy,
 * appendItems extends it, and count is recomputed from it before each notifyDataSetChanged. Each
 * new row view gets the one shared RelationFollowTask, whose results go to FansItemCallback. Rows
 * are recycled through a tag that points back at the view itself.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.gameunion.activity.myself.cares.ScrollStateAdapter;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.myself.RelationFollowTask;

import java.util.ArrayList;

/**
 * 粉丝列表适配器
 */
public final class FansAdapter extends ScrollStateAdapter {

    private ArrayList<MyselfListItemBean> items;          // 当前显示的列表项

    /**
     * Row count reported to the ListView. With one column, (1 - 1 + size) / 1 equals size, so 20
     * beans give 20 rows.
     */
    protected int count;

    /**
     * Stored by setItems and appendItems and passed to every bindItem call.
     */
    boolean appendMode;        // 上次设置列表项时, 是否是追加列表项.

    Context context;

    private RelationFollowTask itemLoader;
    Handler handler;

    public FansAdapter(Context context, Handler handler, String mQid) {
        this.items = new ArrayList<MyselfListItemBean>();
        this.count = 0;

        this.context = context;
        this.handler = handler;
        this.qid = mQid;
    }


    private String qid;

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    private MyselfListItemBean getItemAt(int position) {
        // Negative or too-large positions return null instead of throwing, and getView then leaves
        // the view unbound.
        return (position < 0 || items == null || position > items.size() - 1) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        MyselfListItemView strategyItemView;
        if (convertView == null) {
            // The follow task is created once and shared by every row view.
            if (itemLoader == null) {
                itemLoader = new RelationFollowTask(this.context, new FansItemCallback(this));
            }
            strategyItemView = new MyselfListItemView(this.context, itemLoader, 2);
            strategyItemView.setTag(strategyItemView);
        } else {
            strategyItemView = (MyselfListItemView) convertView.getTag();
        }

        MyselfListItemBean bean = getItemAt(position);
        if (null != bean && strategyItemView != null) {
            strategyItemView.bindItem(bean, position, appendMode);
        }

        return strategyItemView;
    }

    @Override
    public final void onScrolling() {

    }

    @Override
    public final void onScrollIdle() {

    }

    /**
     * Empties the copy; because it goes through setItems with true, appendMode also becomes true.
     */
    public final synchronized void clearItems() {
        setItems(null, true);
    }

    /**
     * The incoming rows are copied rather than kept, so callers may clear or reuse their list
     * afterwards. Null just empties the adapter.
     */
    public final void setItems(ArrayList<MyselfListItemBean> itemData, boolean appendMode) {
        this.appendMode = appendMode;
        if (this.items != null) {
            this.items.clear();
        }
        if (itemData != null) {
            this.items.addAll(itemData);
        }
        updateCount();
    }

    /**
     * Unlike setItems, this keeps the existing rows. Null input changes nothing, not even
     * appendMode.
     */
    public final void appendItems(ArrayList<MyselfListItemBean> itemData) {
        if (itemData != null) {
            this.appendMode = true;
            if (this.items == null) {
                this.items = new ArrayList<MyselfListItemBean>();
            }
            this.items.addAll(itemData);
            updateCount();
        }
    }

    private void updateCount() {
        if (this.items == null || this.items.size() == 0) {
            this.count = 0;
        } else {
            int cols = 1;
            this.count = (cols - 1 + this.items.size()) / cols;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        updateCount();
        super.notifyDataSetChanged();
    }

}
