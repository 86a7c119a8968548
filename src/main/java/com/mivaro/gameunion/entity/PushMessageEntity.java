/*
 * Parses one push payload JSON string into a flat message object: sender qid, nick and avatar,
 * recipient qid, push type, content, and whether to show a notification-bar entry with its text. A
 * null context, an empty string or malformed JSON gives null instead of a partly filled object.
 */
package com.mivaro.gameunion.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public final class PushMessageEntity {

    public static final String TAG = "PushMessageEntity";

    public String fromQid = null;
    public String fromNick = null;
    public String fromAvatar = null;
    public String toQid = null;
    /**
     * Starts at -1, but parse overwrites it with optInt, so a parsed message has 0 when push_type
     * is absent.
     */
    public int pushType = -1;
    public String content;

    public boolean notiBar = false;
    public String notiContent;

    public PushMessageEntity(){
    }
    
    public static PushMessageEntity parse(Context context, String str) {
        PushMessageEntity message = null;
        if (context == null || TextUtils.isEmpty(str)) {
            return message;
        }
        try {
            message = new PushMessageEntity();
            JSONObject jsonObj = new JSONObject(str);
            message.fromQid = jsonObj.optString("from_qid");
            message.fromNick = jsonObj.optString("from_nick");
            message.fromAvatar = jsonObj.optString("from_avatar");
            message.toQid = jsonObj.optString("to_qid");
            message.pushType = jsonObj.optInt("push_type");
            message.content = jsonObj.optString("content");
            // Only the value 1 enables the notification bar; a missing field or any other number
            // leaves it off.
            message.notiBar = (jsonObj.optInt("noti_bar") == 1) ? true : false;
            message.notiContent = jsonObj.optString("noti_content");
        } catch (Exception e) {
            Log.d(TAG, "pushMessageParse exception result = " + str, e);
            message = null;
        }
        return message;
    }

}
