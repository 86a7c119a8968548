/*
 * Maps the friend-chat content URI to the friendchat table for the shared base provider; any other
 * URI gives a null table name.
 */
package com.mivaro.gameunion.db.chat;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 类功能描述：通讯录好友聊天记录DbProvider
 */
@SuppressWarnings("rawtypes")
public class DbFriendChatProvider extends GameUnionBaseProvider
{

    @Override
    protected final String getTableName(Uri uri)
    {
        String table = null;
        if (FriendChatColumns.CONTENT_URI.equals(uri))
        {
            table = "friendchat";
        }
        return table;
    }
}
