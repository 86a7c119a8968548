/*
 * Closes this chat screen when a broadcast carries an id greater than the activity's own
 * activityId, so only instances with a lower id finish. A missing extra reads as 0, and nothing
 * happens while the activity's handler is null.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭聊天界面广播接收器
 * 
 */
final class CloseActivityReceiver extends BroadcastReceiver {

    final FriendChatActivity activity;

    CloseActivityReceiver(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (activity.handler != null) {
            int broadcastId = arg1
                    .getIntExtra(
                            "CLOSE_ACTIVITY_BROADCAST_ID", 0);
            if (activity.activityId < broadcastId) {
                activity.finish();
            }
        }

    }
}
