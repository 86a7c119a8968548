/*
 * Requests an older history page when the list is scrolled so that its first or second row is the
 * first visible one, passing the oldest loaded chatTime as the cursor. Requests stop once the
 * activity marks history as fully loaded.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.widget.AbsListView;

/**
 * 滚动到顶部加载历史聊天记录
 * 
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
    final FriendChatActivity activity;

    /**
     * Item count (the fourth onScroll argument) seen at the last request. Another request fires
     * only when the count differs, so repeated onScroll calls at the same list size do not reload,
     * and starting at 0 means an empty list never requests.
     */
    private int lastFirstVisible;

    ChatScrollListener(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
        this.lastFirstVisible = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        if (lastFirstVisible != arg3) {
            if (activity.adapter != null) {
                if (activity.historyLoaded) {
                    // 已经没有更多历史消息了，不再滚动加载
                } else {
                    if (arg1 <= 1) {
                        lastFirstVisible = arg3; // 去重
                        long lastLoadedMessageTime = activity.adapter
                                .getFirstMessageTime();
                        FriendChatActivity.requestHistory(activity, lastLoadedMessageTime);
                    }
                }
            }
        }
    }
}
