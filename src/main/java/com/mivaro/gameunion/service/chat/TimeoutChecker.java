/*
 * Timer task that expires queued chat sends. On each run, every queued message stamped 30 seconds
 * or more before the run is marked failed with code -101, saved, broadcast and dropped from the
 * queue.
 */
package com.mivaro.gameunion.service.chat;

import com.mivaro.gameunion.chat.MessageSendTask;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.TimerTask;

final class TimeoutChecker extends TimerTask {
    final ChatMsgQueue owner;

    TimeoutChecker(ChatMsgQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Holds the same lock UploadCallback uses, so a result arriving mid-scan cannot shift the
        // indices.
        synchronized (owner.messages) {
            // 发送时间早于30秒前的消息视为超时
            long expireTime = System.currentTimeMillis() - 30 * 1000;


            for (int i = 0; i < owner.messages.size(); i++) {
                Object taskObj = owner.messages.get(i);
                MessageSendTask task = (MessageSendTask)taskObj;
                if (task == null) continue;
                boolean taskInvalid = task.message == null;
                if (taskInvalid) continue;

                FriendChatEntity chat = task.message;
                // With expireTime at now minus 30 s, a message stamped 45 s ago is expired, and
                // one stamped 10 s ago is kept for a later run.
                boolean groupChat = chat.chatTime <= expireTime;
                if (groupChat) {
                    chat.uploadCode = -101;

                    FriendChatDao.saveMessage(owner.context, chat, chat.uuidMsgId);
                    ChatMsgQueue.broadcastUpload(owner.context, chat);

                    owner.messages.remove(i);
                    // Step back so that the element which slid into slot i is still checked.
                    i--;

                    String msg2 = "一条消息超时：" + chat.content;
                } else {
                    String msg2 = "" + chat.content +
                            "" + String.valueOf(chat.chatTime);
                }
            }
        }
    }
}
