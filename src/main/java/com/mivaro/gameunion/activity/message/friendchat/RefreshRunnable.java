/*
 * Wraps a refreshList call on the chat activity so it can be posted or run later.
 */
package com.mivaro.gameunion.activity.message.friendchat;

final class RefreshRunnable implements Runnable {
    final FriendChatActivity activity;

    RefreshRunnable(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }

}
