/*
 * Declares the content URI and column names of the friend-chat table. FriendChatDao builds its
 * queries and writes from these names, and DbFriendChatProvider matches this URI to pick its
 * table.
 */
package com.mivaro.gameunion.db.chat;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 类功能描述：通讯录好友聊天记录表
 */
public interface FriendChatColumns extends BaseColumns
{
    /**
     * Uri地址
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.friendchat/friendchat");

    /**
     * 聊天记录表字段
     */
    public final static String BELONG_QID = "belongqid";
    public final static String SEND_QID = "sendqid";
    public final static String FRIEND_QID = "friendqid";

    /**
     * Upload status code. FriendChatDao.markExpiredUploads turns stale 101 values into -101, and
     * updateMessageTime resets the code to 0.
     */
    public final static String UPLOAD_CODE = "uploadcode";

    public final static String MSG_ID = "msgid";
    public final static String CHAT_TIME = "chattime";

    public final static String CHAT_TYPE = "chattype";
    public final static String CHAT_SUB_TYPE = "chatsubtype";

    public final static String CONTENT = "content";
    public final static String SUB_CONTENT = "sub_content";
    public final static String LOCAL_PATH = "localpath";

}
