/*
 * Refreshes the stored message-list entry for a user when fresh profile data differs from what the
 * activity holds for its friend. It loads the entry by the user's qid from MsgListDao, copies a
 * non-empty avatar and nick, saves it, and broadcasts a reload with code 2 so the message list
 * redraws. The activity's own friend fields are not changed here.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.activity.message.list.MessageListActivity;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * 用户信息回调
 * 
 */
final class UserInfoCallback implements LoginResultListener {

    final FriendChatActivity activity;

    UserInfoCallback(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onLoginResult(int code, String token, String qid,
                              UserInfoEntity user) {
        // Goes ahead when the friend is absent, lacks a nick or avatar, or either differs from the
        // new data; a null user is ignored.
        if (user != null
                && (activity.friend == null || TextUtils.isEmpty(activity.friend.nick)
                || TextUtils.isEmpty(activity.friend.avatar)
                || !activity.friend.nick.equals(user.nick) || !activity.friend.avatar
                .equals(user.avatar))) {
            FriendChatEntity friend = MsgListDao.getMessage(activity, user.qid);
            // With no stored entry for this qid there is nothing to update.
            if (friend != null) {
                if (!TextUtils.isEmpty(user.avatar)) {
                    friend.friendAvatar = user.avatar;
                }
                if (!TextUtils.isEmpty(user.nick)) {
                    friend.friendNick = user.nick;
                }
                // 保存聊天信息
                MsgListDao.saveMessage(activity, friend);
                // 通知消息列表刷新
                MessageListActivity.broadcastLocalDbReload(activity, 2);
            }
        }
    }

}
