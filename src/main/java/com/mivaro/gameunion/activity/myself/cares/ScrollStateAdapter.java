/*
 * A BaseAdapter that also receives the scroll hooks ScrollLoadListener calls on every state change
 * and on idle.
 */
package com.mivaro.gameunion.activity.myself.cares;

import android.widget.BaseAdapter;

/**
 * 接收列表滚动状态回调的适配器
 */
public abstract class ScrollStateAdapter extends BaseAdapter {

    public abstract void onScrolling();

    public abstract void onScrollIdle();
}
