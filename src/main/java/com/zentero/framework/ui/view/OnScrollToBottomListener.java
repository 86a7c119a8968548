package com.zentero.framework.ui.view;

/**
 * 滚动到底部时回调
 */
public interface OnScrollToBottomListener {

    /**
     * 到达底部
     */
    void onScrollToBottom();
}
