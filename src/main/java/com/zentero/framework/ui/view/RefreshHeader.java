package com.zentero.framework.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 刷新头（也用作上拉刷新尾）：子类提供控件并按拉动距离改变其高度
 */
public abstract class RefreshHeader {

    protected final Context context;
    private View view;
    private int pullDistance;

    /** 到达刷新距离后不等松手就开始刷新 */
    public boolean autoRefresh;

    /** 上次刷新完成的时间 */
    public long lastRefreshTime;

    public RefreshHeader(Context context) {
        this.context = context;
    }

    protected abstract View createView();

    /** 按拉动距离设置控件高度 */
    protected abstract void updateHeight(int pullDistance);

    /** 触发刷新所需的拉动距离，也是刷新时停留的高度 */
    protected abstract int getRefreshHeight();

    /** 控件当前高度 */
    protected abstract int getCurrentHeight();

    protected void onStateChanged(PullState oldState, PullState newState) {
    }

    public final View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    final void setPullDistance(int distance) {
        pullDistance = Math.max(0, distance);
    }

    final void updateView() {
        updateHeight(pullDistance);
    }

    /** 当前露出的高度 */
    final int getVisibleHeight() {
        return Math.max(0, getCurrentHeight());
    }
}
