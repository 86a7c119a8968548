package com.zentero.framework.ui.view;

/**
 * 上拉刷新尾的状态监听（RefreshViewLayout 中预留）
 */
public interface ScrollStateListener {
}
