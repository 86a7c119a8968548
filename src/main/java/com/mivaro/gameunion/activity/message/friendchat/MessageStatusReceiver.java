/*
 * Turns message status broadcasts into adapter updates. It reads the ids, uploadcode and chattime
 * extras and passes them to updateMessageStatus with addTimeIfNeed set, except that an uploadcode
 * of 2000 closes the chat. Broadcasts that arrive before the adapter exists are ignored.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息状态广播接收器
 * 
 */
final class MessageStatusReceiver extends BroadcastReceiver {

    final FriendChatActivity activity;

    MessageStatusReceiver(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        if (intent != null && activity.adapter != null) {
            String uuidMsgId = intent.getStringExtra("uuid_msgid");
            String msgId = intent.getStringExtra("msgid");
            // A missing uploadcode reads as -101 and a missing chattime as 0, so both take the
            // adapter's non-zero update path.
            int uploadCode = intent.getIntExtra("uploadcode", -101);
            String belongQid = intent.getStringExtra("belongqid");
            String friendQid = intent.getStringExtra("friendqid");
            long chatTime = intent.getLongExtra("chattime", 0);
            if (uploadCode == 2000) {
                activity.finish();
            } else {
                activity.adapter.updateMessageStatus(belongQid, friendQid,
                        uuidMsgId, msgId, uploadCode, chatTime, true);
            }
        }

    }

}
