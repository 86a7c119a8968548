/*
 * Models one friend-chat message or conversation row and converts it between JSON shapes.
 * toJsonString and parseFromJson form a pair for a flat local format whose keys are the lowercased
 * field names. parseChat, parseChatList, parsePushMessage and parseMsgList each read a different
 * server reply, turn send times from seconds into milliseconds and, where content appears,
 * URL-decode it. parseChat, parseChatList and parseMsgList reject replies whose errno is not 0,
 * and the two list parsers fill belongQid from LoginManager.getUserId(). Every method catches its
 * own exceptions and reports failure by returning null, or a partial list in parseMsgList.
 */
package com.mivaro.gameunion.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.activity.login.LoginManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendChatEntity {

    /**
     * Owner of the record; the two list parsers set it from LoginManager.getUserId(), not from the
     * reply.
     */
    public String belongQid;

    /**
     * The other party of the chat; toJsonString returns null when this is empty, so a record
     * without it cannot be written to the flat format.
     */
    public String friendQid;

    public String friendNick;

    public String friendFullName;

    public String friendAvatar;

    //消息内容
    public String content;

    //消息时间
    public long chatTime = 0;

    //子内容
    public String subContent;

    //消息类型
    public int chatType;

    //消息子类型
    public int chatSubType;

    //服务端的msgid
    public String msgId;

    //本地msgid
    public String uuidMsgId;

    //本地路径
    public String localPath;

    //未读消息的数量
    public int unreadCounts = 0;

    //自己的头像
    public String avatar;

    /**
     * Sender of the message; parseChatList copies friendQid here, so every fetched history message
     * is attributed to its from_qid user.
     */
    public String sendQid;

    //上传的状态
    public int uploadCode;

    //重复发送标志
    public boolean resend = false;

    /**
     * Writes string fields only when they are non-empty, so an empty string and null both come
     * back as null from parseFromJson; uploadcode, chattype, chatsubtype, resend, chattime and
     * unread_counts are always written. Example: content "" is omitted, and parseFromJson then
     * sets content to null. Returns null for a null entity, an empty friendQid or a JSON error.
     */
    public static String toJsonString(FriendChatEntity entity) {
        String result = null;
        if (entity == null || TextUtils.isEmpty(entity.friendQid)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(entity.belongQid)) {
                object.putOpt("belongqid", entity.belongQid);
            }
            if (!TextUtils.isEmpty(entity.avatar)) {
                object.putOpt("avatar", entity.avatar);
            }
            if (!TextUtils.isEmpty(entity.sendQid)) {
                object.putOpt("sendqid", entity.sendQid);
            }
            if (!TextUtils.isEmpty(entity.friendQid)) {
                object.putOpt("friendqid", entity.friendQid);
            }
            if (!TextUtils.isEmpty(entity.friendAvatar)) {
                object.putOpt("friendavatar", entity.friendAvatar);
            }
            object.putOpt("uploadcode", entity.uploadCode);
            if (!TextUtils.isEmpty(entity.content)) {
                object.putOpt("content", entity.content);
            }
            if (!TextUtils.isEmpty(entity.friendNick)) {
                object.putOpt("friendnick", entity.friendNick);
            }
            if (!TextUtils.isEmpty(entity.friendFullName)) {
                object.putOpt("friendfullname", entity.friendFullName);
            }
            if (!TextUtils.isEmpty(entity.subContent)) {
                object.putOpt("subcontent", entity.subContent);
            }
            object.putOpt("chattype", entity.chatType);
            object.putOpt("chatsubtype", entity.chatSubType);
            // resend is stored as the string "1" or "0"; parseFromJson reads it back with optInt,
            // which converts the numeric string.
            object.putOpt("resend", entity.resend ? "1" : "0");
            if (!TextUtils.isEmpty(entity.msgId)) {
                object.putOpt("msgid", entity.msgId);
            }
            if (!TextUtils.isEmpty(entity.uuidMsgId)) {
                object.putOpt("uuidmsgid", entity.uuidMsgId);
            }
            object.putOpt("chattime", entity.chatTime);
            if (!TextUtils.isEmpty(entity.localPath)) {
                object.putOpt("localpath", entity.localPath);
            }
            object.putOpt("unread_counts", entity.unreadCounts);
            result = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses toJsonString. Missing keys fall back to null for strings, 101 for uploadCode, 1 for
     * chatType and chatSubType, -1 for unreadCounts and 0 for chatTime. toJsonString always writes
     * those numeric keys, so these defaults only take effect for JSON it did not produce. Returns
     * null for empty input or JSON that cannot be parsed.
     */
    public static FriendChatEntity parseFromJson(String result) {
        FriendChatEntity entity = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                entity = new FriendChatEntity();
                JSONObject object = new JSONObject(result);
                entity.belongQid = object.optString("belongqid", null);
                entity.avatar = object.optString("avatar", null);
                entity.sendQid = object.optString("sendqid", null);
                entity.friendQid = object.optString("friendqid", null);
                entity.friendAvatar = object.optString("friendavatar", null);
                entity.friendFullName = object.optString("friendfullname", null);
                entity.uploadCode = object.optInt("uploadcode", 101);
                entity.content =object.optString("content", null);
                entity.friendNick = object.optString("friendnick", null);
                entity.subContent = object.optString("subcontent", null);
                entity.chatType = object.optInt("chattype", 1);
                entity.chatSubType = object.optInt("chatsubtype", 1);
                entity.msgId = object.optString("msgid", null);
                entity.uuidMsgId = object.optString("uuidmsgid", null);
                entity.chatTime = object.optLong("chattime");
                entity.localPath =object.optString("localpath", null);
                entity.unreadCounts = object.optInt("unread_counts", -1);
                // Any resend value other than 1, including a missing key, gives false.
                entity.resend = object.optInt("resend", 0) == 1 ? true : false;
            } catch (Exception e) {
                entity = null;
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * Reads the server reply to a sent message and fills only chatTime and msgId. Returns null for
     * a null context, empty input, an errno other than 0 or a missing data object.
     */
    public static FriendChatEntity parseChat(Context context, String result) {
        FriendChatEntity entity = null;
        if (context == null || TextUtils.isEmpty(result))
            return entity;

        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("errno") != 0) {
                String message = "friendChatParse result == " + result;
                return null;
            }

            entity = new FriendChatEntity();
            // time arrives in seconds and is stored in milliseconds, e.g. 1500 becomes 1500000.
            entity.chatTime = object.optLong("time") * 1000;
            // getJSONObject throws when data is absent, and the catch turns that into null; a
            // missing msgid gives an empty string.
            entity.msgId = object.getJSONObject("data").optString("msgid");
        } catch (Exception e) {
            Log.d("FriendChatEntity", "friendChatParse exception result = " + result, e);
            entity = null;
        }
        return entity;
    }

    /**
     * Parses a page of message history, one entity per element of data.message_list. Each entity
     * gets uploadCode 0, a uuidMsgId equal to the server id and a time in milliseconds. Any
     * failure, including an array element that is not an object, discards the whole list and
     * returns null.
     */
    public static List parseChatList(Context context, String result) {
        List list = null;
        if (context == null || TextUtils.isEmpty(result))
            return list;

        JSONObject object;
        try {
            object = new JSONObject(result);
            if (object.optInt("errno") != 0) {
                String message = "friendChatListParse result == " + result;
                return null;
            }
            list = new ArrayList();
            // getJSONObject and getJSONArray throw when data or message_list is missing, so such a
            // reply ends in the catch and returns null; an empty array gives an empty list.
            JSONArray array = object.getJSONObject("data").getJSONArray("message_list");
            for (int i = 0; i < array.length(); i++) {
                object = (JSONObject) array.get(i);
                if (object == null)
                    continue;

                FriendChatEntity entity = new FriendChatEntity();
                entity.msgId = object.optString("id");
                entity.chatType = object.optInt("type");
                entity.chatSubType = object.optInt("sub_type");
                entity.friendQid = object.optString("from_qid");
                entity.subContent = object.optString("subcontent");
                entity.sendQid = entity.friendQid;
                String content = object.optString("content");
                if (!TextUtils.isEmpty(content)) {
                    // URLDecoder turns %XX sequences back into characters and '+' into a space;
                    // empty content leaves the field null.
                    entity.content = URLDecoder.decode(content);
                }
                entity.chatTime = object.optLong("send_time") * 1000;
                entity.belongQid = LoginManager.getUserId();
                entity.uuidMsgId = entity.msgId;
                entity.uploadCode = 0;
                // Inserting at index 0 reverses the server order: elements a, b, c come out as c,
                // b, a.
                list.add(0, entity);
            }
        } catch (Exception e) {
            Log.d("FriendChatEntity", "friendChatListParse exception result = " + result, e);
            list = null;
        }
        return list;
    }

    /**
     * Parses a pushed message without checking errno. friendQid, sendQid and belongQid are left
     * unset, and uuidMsgId mirrors msgId so the record matches how the list parsers key server
     * messages. Returns null for a null context, empty input or bad JSON.
     */
    public static FriendChatEntity parsePushMessage(Context context, String result) {
        FriendChatEntity entity = null;
        if (context == null || TextUtils.isEmpty(result))
            return entity;

        try {
            JSONObject object = new JSONObject(result);
            entity = new FriendChatEntity();
            entity.msgId = object.optString("msgid");
            entity.uuidMsgId = entity.msgId;
            String content = object.optString("content");
            if (!TextUtils.isEmpty(content)) {
                entity.content = URLDecoder.decode(content);
            }
            entity.subContent = object.optString("subcontent");
            entity.chatType = object.optInt("type");
            entity.chatSubType = object.optInt("sub_type");
            entity.unreadCounts = object.optInt("unread_counts", 0);
            entity.chatTime = object.optLong("send_time") * 1000;
            entity.localPath = null;
            entity.uploadCode = 0;
        } catch (Exception e) {
            Log.d("FriendChatEntity", "pushMessageParse exception result = " + result, e);
            entity = null;
        }

        return entity;
    }

    /**
     * Parses the conversation list into one entity per element of data.chat_list, in server order,
     * each carrying the friend's qid, nick, full name and avatar plus one message's content, type
     * and time. A missing data or chat_list throws before the list exists, so the result is null.
     */
    public static List parseMsgList(Context context, String result) {
        List list = null;
        if (context == null || TextUtils.isEmpty(result))
            return list;

        try {
            JSONObject json_data = new JSONObject(result);
            if (json_data.optInt("errno") != 0) {
                String message = "msgListParse result == " + result;
                return null;
            }

            JSONArray user_list = json_data.getJSONObject("data").getJSONArray("chat_list");
            // An empty chat_list also returns null rather than an empty list.
            if (user_list == null || user_list.length() <= 0) {
                return null;
            }

            list = new ArrayList();
            for (int i = 0; i < user_list.length(); i++) {
                JSONObject object = user_list.getJSONObject(i);
                if (object == null)
                    continue;

                FriendChatEntity entity = new FriendChatEntity();
                entity.belongQid = LoginManager.getUserId();
                entity.friendQid = object.optString("qid");
                entity.friendNick = object.optString("nick");
                entity.friendFullName = object.optString("fullname");
                entity.friendAvatar = object.optString("avatar");
                String content = object.optString("content");
                if (!TextUtils.isEmpty(content)) {
                    entity.content = URLDecoder.decode(content);
                }
                entity.chatType = object.optInt("type");
                entity.chatSubType = object.optInt("sub_type");
                entity.chatTime = object.optLong("send_time") * 1000;
                // unread_counts defaults to 0 here, unlike the -1 used by parseFromJson.
                entity.unreadCounts = object.optInt("unread_counts");
                list.add(entity);
            }
        } catch (Exception e) {
            // entries parsed before the failure are kept
            Log.d("UserInfoEntity", "userInfoParse exception result = " + result, e);
        }
        return list;
    }
}
