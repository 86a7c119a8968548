/*
 * Holds red-dot notification counts for one user: new fans, follow count, unread messages from
 * followed users and from other users, and whether the personal-center dot should show.
 * parseRedPoint and toJsonString convert it to and from a JSON object using the server's key
 * names.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public final class RedPointEntity {

    //用户id
    public String userId;

    //新粉丝的数量
    public int newFansCount = 0;

    //关注的数量
    public int followerNum = 0;

    //被关注人的新的未读消息数量
    public int newFollowMsgCount = 0;

    //陌生人的新的未读消息数量
    public int newNotFollowMsgCount = 0;

    //需要显示个人中心的红点
    public boolean needShowRedPoint = false;


    /**
     * Returns null for an empty userId or result, or for JSON that cannot be parsed. userId is
     * taken from the argument because the JSON carries no user id; any missing count defaults to
     * 0.
     */
    public static RedPointEntity parseRedPoint(final String userId, final String result) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(result)) {
            return null;
        }
        RedPointEntity item = null;
        try {
            item = new RedPointEntity();
            JSONObject j = new JSONObject(result);
            item.userId = userId;
            item.newFansCount = j.optInt("newFansCtns", 0);
            item.followerNum = j.optInt("follower_num", 0);
            item.newFollowMsgCount = j.optInt("newFollowMsgCtns", 0);
            item.newNotFollowMsgCount = j.optInt("newNotFollowMsgCtns", 0);
            // Only the value 1 turns the dot on; a missing key or any other value gives false.
            item.needShowRedPoint = j.optInt("needShowMeRedPoint", 0) == 1 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Writes the five counters and flags but not userId, so parseRedPoint must be given the user
     * id again to rebuild the entity. Returns null for a null entity.
     */
    public static String toJsonString(RedPointEntity obj) {
        String result = null;
        if(obj != null) {
            try {
                JSONObject j = new JSONObject();
                j.put("newFansCtns", obj.newFansCount);
                j.put("follower_num", obj.followerNum);
                j.put("newFollowMsgCtns", obj.newFollowMsgCount);
                j.put("newNotFollowMsgCtns", obj.newNotFollowMsgCount);
                // The flag is written as the string "1" or "0"; optInt in parseRedPoint converts
                // it back to a number.
                j.put("needShowMeRedPoint", obj.needShowRedPoint ? "1" : "0");
                result = j.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
