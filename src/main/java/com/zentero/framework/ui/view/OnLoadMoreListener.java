/*
 * Callback that is told when more items should be loaded.
 */
package com.zentero.framework.ui.view;

/**
 * 加载更多时的回调接口
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
