package com.mivaro.gameunion.view.ptr.lib;

/**
 * 下拉刷新回调
 */
public interface PullToRefreshListener {

    void onRefresh();
}
