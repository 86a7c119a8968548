package com.zentero.framework.ui.view;

/**
 * 可放进 RefreshViewLayout 的内容控件
 */
public interface RefreshView {

    /** 内容已滚到顶部 */
    boolean isReachTheTop();

    /** 内容已滚到底部 */
    boolean isReachTheBottom();

    void scrollToTop(boolean smooth);

    void scrollToBottom(boolean smooth);

    void setOnScrollToBottomListener(OnScrollToBottomListener listener);
}
