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
                int count = list.size();
                List temp = FriendChatActivity.access$2400(list);
                if (activity.adapter.getCount() <= 0) {
                    activity.adapter.setMessages(temp);
                    activity.refreshList();
                } else {
                    activity.adapter.prependMessages(temp);
                }
                if (count <= 19) {
                    FriendChatActivity.access$3600(activity);
                }
                activity.messageList.setSelection(temp.size());
                activity.hideAllView();
            } else {
                FriendChatActivity.access$3600(activity);
            }
            FriendChatActivity.access$3800(activity);
        }
    }
}
