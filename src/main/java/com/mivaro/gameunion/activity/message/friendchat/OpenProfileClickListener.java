/*
 * Opens the profile page of whoever sent the row's bound message when its avatar is tapped,
 * passing the chat partner's nick from the adapter.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 功能：打开个人信息界面的点击事件监听器 <br>
 * 
 */
final class OpenProfileClickListener implements View.OnClickListener {
    final ChatInputBarHolder owner;

    OpenProfileClickListener(ChatInputBarHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing until a message is bound and the adapter has user info.
        if (owner.message != null && owner.adapter != null
                && owner.adapter.getUserInfo() != null) {
            ActivityLauncher.openPersonalHomePage(owner.context,
                    owner.message.sendQid, owner.adapter.getUserInfo().nick);
        }
    }
}
