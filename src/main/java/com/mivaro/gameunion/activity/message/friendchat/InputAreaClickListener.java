/*
 * Hides the soft keyboard for the chat activity whenever the view this listener is set on is
 * tapped.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.view.View;

import com.mivaro.gameunion.common.util.InputMethodUtils;

final class InputAreaClickListener implements View.OnClickListener {

    final FriendChatActivity activity;

    InputAreaClickListener(FriendChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public void onClick(View arg0) {
        InputMethodUtils.hideSoftInput(activity);
    }

}
