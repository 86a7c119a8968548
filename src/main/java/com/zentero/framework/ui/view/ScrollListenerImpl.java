package com.zentero.framework.ui.view;

/**
 * 内容滚到底部时开始加载更多
 */
final class ScrollListenerImpl implements OnScrollToBottomListener {

    final RefreshViewLayout layout;

    ScrollListenerImpl(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollToBottom() {
        if (layout.hasLoadMore && layout.loadState == FooterState.DONE && layout.canPull()) {
            layout.setLoadState(FooterState.REFRESHING);
        }
    }
}
