/*
 * Receives each loaded history page, adds time markers through FriendChatActivity.addTimeMarkers,
 * and either fills an empty adapter or prepends to the existing list. A page of 19 or fewer raw
 * entries, or an empty page, marks history complete so the scroll listener stops asking.
 * syncHistory runs after every load while the adapter exists.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.chat.ChatListCallback;

import java.util.List;

/**
 * 历史记录加载完成回调
 * 
 */
final class HistoryLoadListener implements ChatListCallback {

    final FriendChatActivity activity;

    HistoryLoadListener(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onListLoaded(List list) {
        if (activity.adapter != null) {
            if (!ListUtil.isEmpty(list)) {
                // Counted before markers are added, so the completeness test sees only raw
                // entries.
                int count = list.size();
                List temp = FriendChatActivity.addTimeMarkers(list);
                if (activity.adapter.getCount() <= 0) {
                    activity.adapter.setMessages(temp);
                    activity.refreshList();
                } else {
                    activity.adapter.prependMessages(temp);
                }
                if (count <= 19) {
                    FriendChatActivity.markHistoryLoaded(activity);
                }
                // Selecting the batch size puts the row that was first before the prepend at the
                // top of the view.
                activity.messageList.setSelection(temp.size());
                activity.hideAllView();
            } else {
                FriendChatActivity.markHistoryLoaded(activity);
            }
            FriendChatActivity.syncHistory(activity);
        }
    }
}
