/*
 * Forwards each chat message broadcast to the activity's handler as code 4, with the JSON string
 * as payload, so parsing and list updates happen through the handler rather than in onReceive.
 * Null intents and empty payloads are dropped.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

/**
 * 收消息广播接收器
 * 
 */
final class ChatMessageReceiver extends BroadcastReceiver {

    final FriendChatActivity activity;

    ChatMessageReceiver(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (arg1 != null) {
            String messageJson = arg1
                    .getStringExtra("BROADCAST_GET_CHAT_MESSAGE_JSON");
            if (!TextUtils.isEmpty(messageJson)) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = messageJson;
                activity.handler.sendMessage(msg);
            }
        }

    }
}
