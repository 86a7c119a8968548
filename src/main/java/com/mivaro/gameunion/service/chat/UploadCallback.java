/*
 * Handles the send result for one queued chat message. It stores and broadcasts the returned
 * entity, then removes the matching task from ChatMsgQueue's list under the lock TimeoutChecker
 * also takes.
 */
package com.mivaro.gameunion.service.chat;

import com.mivaro.gameunion.chat.ChatSendCallback;
import com.mivaro.gameunion.chat.MessageSendTask;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.entity.FriendChatEntity;

final class UploadCallback implements ChatSendCallback {
    final ChatMsgQueue owner;

    UploadCallback(ChatMsgQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(MessageSendTask task, int uploadCode, FriendChatEntity sendChatEntity) {
        boolean invalid = task == null || task.message == null;
        if (invalid) return;

        // Code 0 updates only the stored time and server message id, keyed by uuidMsgId. Any other
        // code saves the whole returned entity.
        if (sendChatEntity != null && uploadCode == 0) {
            FriendChatDao.updateMessageTime(owner.context,
                    sendChatEntity.uuidMsgId,
                    sendChatEntity.msgId,
                    sendChatEntity.chatTime);
        } else if (sendChatEntity != null) { // 发送失败：保存失败状态
            FriendChatDao.saveMessage(owner.context, sendChatEntity, sendChatEntity.uuidMsgId);
        }

        // Only code 2000 is copied onto the entity. Other codes broadcast the uploadCode the
        // entity already holds.
        boolean success = uploadCode == 2000;
        if (success) {
            sendChatEntity.uploadCode = uploadCode;
        }

        ChatMsgQueue.broadcastUpload(owner.context, sendChatEntity);

        synchronized (owner.messages) {
            for (int i = 0; i < owner.messages.size(); i++) {
                Object taskObj = owner.messages.get(i);
                MessageSendTask other = (MessageSendTask) taskObj;
                if (other == null) continue;
                if (other.message == null) continue;

                // Tasks are matched by uuidMsgId rather than by identity, and only the first match
                // is removed.
                if (task.message.uuidMsgId.equals(other.message.uuidMsgId)) {
                    owner.messages.remove(i);
                    break;
                }
            }
        }
    }
}
