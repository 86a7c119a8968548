/*
 * Forwards a relation change for the current chat partner to the handler as code 5, with the qid
 * in obj and the new relation value in arg1, for FriendChatActivity.updateRelation to apply.
 * Broadcasts for other qids, an empty qid or a null handler are dropped.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

/**
 * 好友关系改变广播接收器
 * 
 */
final class RelationChangeReceiver extends BroadcastReceiver {

    final FriendChatActivity activity;

    RelationChangeReceiver(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (arg1 != null && activity.handler != null) {
            // A missing new_relation extra reads as 0.
            int relation = arg1.getIntExtra("new_relation", 0);
            String qid = arg1.getStringExtra("fqid");
            if (!TextUtils.isEmpty(qid) && activity.friend.qid.equals(qid)) {
                Message msg = new Message();
                msg.arg1 = relation;
                msg.obj = qid;
                msg.what = 5;
                activity.handler.sendMessage(msg);
            }
        }
    }

}
