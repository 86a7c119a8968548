/*
 * Runs numbered messages from the chat receivers and the adapter as calls on the owning
 * FriendChatActivity. Codes 1 to 5 go to its static update helpers, with msg.obj or arg1 as the
 * payload, and code 6 closes the screen; any other code reaches only the base handler.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.entity.FriendChatEntity;

/**
 * 消息处理器
 * 
 */
final class ChatHandler extends Handler {

    final FriendChatActivity activity;

    ChatHandler(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // For code 1, msg.obj must hold a FriendChatEntity, otherwise this cast throws.
            FriendChatEntity messageData = (FriendChatEntity) msg.obj;
            FriendChatActivity.onMessageUpdated(activity, messageData);
        } else if (msg.what == 2) {
            FriendChatActivity.hideViewsIfReady(activity);
        } else if (msg.what == 3) {
            FriendChatActivity.scrollToBottom(activity);
        } else if (msg.what == 4) {
            // Code 4 carries the raw JSON string that ChatMessageReceiver put in msg.obj.
            FriendChatActivity.onMessageReceived(activity, (String) msg.obj);
        } else if (msg.what == 5) {
            FriendChatActivity.updateRelation(activity, (String) msg.obj,
                    msg.arg1);
        } else if (msg.what == 6) {
            activity.finish();
        }
        super.handleMessage(msg);
    }

}
