/*
 * Adapter behind the alarm dialog list: it holds AlarmInfo items, builds or reuses one
 * AlarmItemView per row and binds the item at each position. setItems replaces the contents but
 * does not notify, so callers call notifyDataSetChanged afterwards to redraw.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 此类为闹铃界面列表提供数据适配
 */
public final class AlarmListAdapter extends BaseAdapter {
    // 闹铃数据列表
    private ArrayList items = new ArrayList();

    // 上下文对象
    private Context context;

    // 被选中的位置
    protected int selectedPosition = 0;
    
    // 闹铃对话框的界面接口回调对象
    private BaseAlarmDialog listener;

    public AlarmListAdapter(Context context, BaseAlarmDialog listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * 获得某个位置的数据
     * 
     * @param pos
     *            某个位置
     * @return 返回pos位置的数据，如果没有返回null
     */
    private AlarmInfo getItemAt(final int pos) {
        // The bounds check keeps pos within 0..size-1; with three items, pos 3 or -1 gives null
        // instead of an exception.
        return pos >= 0 && items != null && pos <= items.size() - 1 ? (AlarmInfo) items.get(pos) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmItemView alarmHolder; // 闹铃列表的界面缓存操作对象
        if (convertView == null) { // 第一次不存在列表界面的缓存及初始化
            // The new row is tagged with itself, so when the list hands it back later as
            // convertView, getTag returns the same row.
            alarmHolder = new AlarmItemView(context, listener);
            // 标记此界面的缓存对象
            alarmHolder.setTag(alarmHolder);
        } else { // 通过列表界面的缓存标记获取它的界面缓存对象
            alarmHolder = (AlarmItemView) convertView.getTag();
        }

        AlarmInfo item = getItemAt(position); // 读取数据
        // For an out-of-range position a recycled row is returned still showing its previous item.
        if (item != null && alarmHolder != null) { // 将数据与界面上的元素进行绑定
            alarmHolder.bind(item);
        }

        return alarmHolder;
    }

    /**
     * 清空所有的数据
     */
    private synchronized void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 为列表界面添加可供展示的闹铃数据列表信息
     * 
     * @param list
     *            闹铃数据列表
     */
    public final void setItems(ArrayList list) {
        clearItems();
        items.addAll(list);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
