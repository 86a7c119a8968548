/*
 * Reads and writes friend-chat rows directly in the SQLite database opened by
 * GameUnionDatabaseHelper, without going through the content provider. Rows become
 * FriendChatEntity objects through cursorToMessage. The content and sub_content columns pass
 * through the inherited encrypt on write and decrypt on read, so both directions must stay paired.
 * saveMessage upserts by message id, updateMessageTime rewrites a message's id and time, and
 * markExpiredUploads marks stale upload codes. Each method catches and prints exceptions, leaving
 * its default result (null, false or -1).
 */
package com.mivaro.gameunion.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：通讯录好友聊天数据库
 */
public final class FriendChatDao extends Base64Cipher
{
    /**
     * DB映射
     */
    private static FriendChatEntity cursorToMessage(Cursor cursor)
    {
        // Reads the row the cursor currently points at, so the caller must first move the cursor
        // onto a row. Columns are looked up by name, so the query must select all eleven columns
        // that the two query methods list.
        FriendChatEntity message = null;
        if (cursor != null)
        {
            message = new FriendChatEntity();
            message.belongQid = cursor.getString(cursor.getColumnIndex(FriendChatColumns.BELONG_QID));
            message.sendQid = cursor.getString(cursor.getColumnIndex(FriendChatColumns.SEND_QID));
            message.friendQid = cursor.getString(cursor.getColumnIndex(FriendChatColumns.FRIEND_QID));

            message.uploadCode = cursor.getInt(cursor.getColumnIndex(FriendChatColumns.UPLOAD_CODE));

            message.msgId = cursor.getString(cursor.getColumnIndex(FriendChatColumns.MSG_ID));
            // uuidMsgId is copied from the stored msgid, because no separate column holds it.
            message.uuidMsgId = message.msgId;
            message.chatTime = cursor.getLong(cursor.getColumnIndex(FriendChatColumns.CHAT_TIME));

            message.chatType = cursor.getInt(cursor.getColumnIndex(FriendChatColumns.CHAT_TYPE));
            message.chatSubType = cursor.getInt(cursor.getColumnIndex(FriendChatColumns.CHAT_SUB_TYPE));

            // saveMessage stores these two columns encrypted, so they are decrypted here and the
            // entity gets readable text.
            message.content = decrypt(cursor.getString(cursor.getColumnIndex(FriendChatColumns.CONTENT)));
            message.subContent = decrypt(cursor.getString(cursor.getColumnIndex(FriendChatColumns.SUB_CONTENT)));
            message.localPath = cursor.getString(cursor.getColumnIndex(FriendChatColumns.LOCAL_PATH));
        }
        return message;
    }

    /**
     * @param timeMS
     *            小于此时间（从大到小，20个）；-1表示不限时间
     */
    public static List queryChatList(Context context, String belongQid, String friendQid, long timeMS)
    {
        // Stays null on bad input, on error or when no row matches. Otherwise it holds at most 20
        // messages ordered from oldest to newest.
        List list = null;

        if (context == null || TextUtils.isEmpty(belongQid) || TextUtils.isEmpty(friendQid))
        {
            return list;
        }

        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);

            String[] colums = new String[]
            { FriendChatColumns.BELONG_QID, FriendChatColumns.SEND_QID, FriendChatColumns.FRIEND_QID,
                    FriendChatColumns.UPLOAD_CODE, FriendChatColumns.MSG_ID, FriendChatColumns.CHAT_TIME,
                    FriendChatColumns.CHAT_TYPE, FriendChatColumns.CHAT_SUB_TYPE, FriendChatColumns.CONTENT,
                    FriendChatColumns.SUB_CONTENT, FriendChatColumns.LOCAL_PATH };

            String whereClause = null;
            String[] whereArgs = null;
            // A value of -1 turns off the time filter. Any other value pages backwards: passing
            // the oldest chatTime of the current page fetches up to 20 messages older than it.
            if (timeMS == -1)
            {
                whereClause = "" + FriendChatColumns.BELONG_QID + " = ? AND " + FriendChatColumns.FRIEND_QID + " = ? ";
                whereArgs = new String[]
                { belongQid, friendQid };
            }
            else
            {
                whereClause = "" + FriendChatColumns.BELONG_QID + " = ? AND " + FriendChatColumns.FRIEND_QID
                        + " = ? AND " + FriendChatColumns.CHAT_TIME + " < ?";
                whereArgs = new String[]
                { belongQid, friendQid, String.valueOf(timeMS) };
            }

            // Sorting newest first makes the first 20 cursor rows the latest ones. msgid breaks
            // ties between messages that share the same time.
            String orderBy = "" + FriendChatColumns.CHAT_TIME + " DESC, " + FriendChatColumns.MSG_ID + " DESC";

            Cursor cursor = db.query("friendchat", colums, whereClause, whereArgs,
                    null, null, orderBy);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    list = new ArrayList();

                    int amount = 0;
                    // Adding each row at index 0 reverses the descending cursor order, so the list
                    // ends up oldest first. The loop stops after 20 rows, so 35 matches give the
                    // newest 20.
                    do
                    {
                        FriendChatEntity o = cursorToMessage(cursor);
                        list.add(0, o);// 时间从小到大

                        amount++;
                    }
                    while (amount < 20 && cursor.moveToNext());// 20条，时间从大到小
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return list;
    }

    public static FriendChatEntity queryMessageByMsgId(Context context, String msgId)
    {
        // Returns the first row the query yields for this msgid. Returns null on an empty id, when
        // nothing matches, or on error.
        FriendChatEntity o = null;

        if (context == null || TextUtils.isEmpty(msgId))
        {
            return o;
        }

        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            String[] colums = new String[]
            { FriendChatColumns.BELONG_QID, FriendChatColumns.SEND_QID, FriendChatColumns.FRIEND_QID,
                    FriendChatColumns.UPLOAD_CODE, FriendChatColumns.MSG_ID, FriendChatColumns.CHAT_TIME,
                    FriendChatColumns.CHAT_TYPE, FriendChatColumns.CHAT_SUB_TYPE, FriendChatColumns.CONTENT,
                    FriendChatColumns.SUB_CONTENT, FriendChatColumns.LOCAL_PATH };

            String whereClause = "" + FriendChatColumns.MSG_ID + " = ? ";
            String[] whereArgs = new String[]
            { msgId };
            String orderBy = null;

            Cursor cursor = db.query("friendchat", colums, whereClause, whereArgs,
                    null, null, orderBy);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    o = cursorToMessage(cursor);
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return o;
    }

    /**
     * 保存DB
     */
    public static boolean saveMessage(Context context, FriendChatEntity entity, String id)
    {
        // Upserts by id. If a row already has msgid equal to id, that row is updated; otherwise a
        // new row is inserted. The result is true once the write call returns without an
        // exception; the insert or update result itself is not examined.
        boolean success = false;
        if (context == null || entity == null || TextUtils.isEmpty(entity.belongQid) || TextUtils.isEmpty(entity.friendQid) || TextUtils.isEmpty(id))
        {
            return success;
        }

        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            String[] colums = new String[]
            { FriendChatColumns.MSG_ID };

            String whereClause = "" + FriendChatColumns.MSG_ID + " = ? ";
            String[] whereArgs = new String[]
            { id };

            Cursor cursor = db.query("friendchat", colums, whereClause, whereArgs,
                    null, null, null);

            ContentValues values = new ContentValues();
            values.put(FriendChatColumns.BELONG_QID, entity.belongQid);
            values.put(FriendChatColumns.SEND_QID, entity.sendQid);
            values.put(FriendChatColumns.FRIEND_QID, entity.friendQid);

            values.put(FriendChatColumns.UPLOAD_CODE, entity.uploadCode);
            values.put(FriendChatColumns.CHAT_TIME, entity.chatTime);
            values.put(FriendChatColumns.CHAT_TYPE, entity.chatType);
            values.put(FriendChatColumns.CHAT_SUB_TYPE, entity.chatSubType);

            // Empty content, sub-content or path values are left out of the values. An update
            // therefore keeps whatever the row already holds in those columns.
            if (!TextUtils.isEmpty(entity.content))
            {
                values.put(FriendChatColumns.CONTENT, encrypt(entity.content));
            }

            if (!TextUtils.isEmpty(entity.subContent))
            {
                values.put(FriendChatColumns.SUB_CONTENT, encrypt(entity.subContent));
            }

            if (!TextUtils.isEmpty(entity.localPath))
            {
                values.put(FriendChatColumns.LOCAL_PATH, entity.localPath);
            }

            // The update branch never writes msgid, so an existing row keeps the id it was matched
            // by.
            if (cursor != null && cursor.moveToFirst())
            {
                db.update("friendchat", values, whereClause, whereArgs);
            }
            else
            {
                // On insert, msgid comes from entity.msgId rather than from id. If entity.msgId is
                // empty, the row is inserted without a msgid.
                if (!TextUtils.isEmpty(entity.msgId))
                {
                    values.put(FriendChatColumns.MSG_ID, entity.msgId);
                }

                // 失败-1
                db.insert("friendchat", null, values);
            }
            if (cursor != null)
            {
                cursor.close();
            }
            success = true;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return success;
    }
    
    
    /**
     * Finds the row whose msgid is originId and replaces its msgid with id, its chat time with
     * time, and its upload code with 0. Returns the number of rows updated, or -1 on bad input or
     * error.
     */
    public static long updateMessageTime(Context context, String originId, String id, long time){
        long result = -1;
        if (context == null || TextUtils.isEmpty(originId) || TextUtils.isEmpty(id))
        {
            return result;
        }

        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            String whereClause =  FriendChatColumns.MSG_ID + " = ? ";
            String[] whereArgs = new String[]
            { originId };

            ContentValues values = new ContentValues();
            values.put(FriendChatColumns.CHAT_TIME, time);
            values.put(FriendChatColumns.MSG_ID, id);
            values.put(FriendChatColumns.UPLOAD_CODE, 0);
            int re = db.update("friendchat", values, whereClause, whereArgs);
            result = re;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * 上传中（101）超过30秒的消息标记为-101
     */
    public static void markExpiredUploads(Context context)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);

            long timeMS = System.currentTimeMillis();
            // With now at 100000 ms, rows with code 101 and a chat time below 70000 become -101.
            long expireTime = timeMS - 30000l;

            // The age is measured from the message's own chat time, since that is the only time
            // the row stores.
            String whereClause = "" + FriendChatColumns.UPLOAD_CODE + " = ? AND " + FriendChatColumns.CHAT_TIME
                    + " < ? ";

            String[] whereArgs = new String[]
            { String.valueOf(101), String.valueOf(expireTime) };

            ContentValues values = new ContentValues();
            values.put(FriendChatColumns.UPLOAD_CODE, -101);
            db.update("friendchat", values, whereClause, whereArgs);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
