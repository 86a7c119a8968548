package com.zentero.framework.ui.view;

/**
 * 标记接口：自身不滚动的内容控件，由 RefreshViewLayout 放进 RefreshScrollView 中刷新
 */
public interface ScrollRefreshable {
}
