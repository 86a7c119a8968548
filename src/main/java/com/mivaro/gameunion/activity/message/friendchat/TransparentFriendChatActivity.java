/*
 * Chat screen subclass that adds no behaviour of its own.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.annotation.SuppressLint;

@SuppressLint("HandlerLeak")
public class TransparentFriendChatActivity extends FriendChatActivity {

}
