package com.mivaro.gameunion.entity;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗女神
 */
public final class FloatGoddessEntity {

    public String qid;                  // 用户ID
    public String nick;                 // 昵称
    private String fullName;            // 全称
    public String avatar;               // 头像
    public String avatarLarge;

    public String gameName;             // 游戏名称
    public String gameLogo;            // 游戏logo
    public int submitChance;            // 投票份数（烧钱机会）

    private String myScore;              // 当前得分
    public String popuScore;            // 人气分
    public String popuCount;            // 人气数
    private String comments;             // 留言数

    public String isFollowing;          // 是否关注
    public String showPlayedGame;         // 是否公开游戏
    
    
    public String activity;     // 头衔
    /**
     * Returns null for empty text or a non-zero errno, otherwise a list. A goddess_list key gives
     * one entry per array item; without that key, data itself becomes a single entry.
     */
    public static ArrayList parseList(String resultText) {
        if (TextUtils.isEmpty(resultText)) {
            return null;
        }

        ArrayList userList = new ArrayList();
        JSONObject jsonObj = null;

        try {
            int goddessCount = 0;
            jsonObj = new JSONObject(resultText);
            int errno = jsonObj.optInt("errno");
            if (errno != 0) {
                return null;
            }

            if (jsonObj.has("data")) {
                JSONObject dataJson = jsonObj.getJSONObject("data");
                if (dataJson.has("goddess_list")) {
                    // If goddess_list is present but is not an array, optJSONArray gives null and
                    // the list stays empty.
                    JSONArray goddess_listJson = dataJson.optJSONArray("goddess_list");
                    if (goddess_listJson != null) {
                        goddessCount = goddess_listJson.length();
                        for (int i = 0; i < goddessCount; i++) {
                            JSONObject jsonItem = goddess_listJson.getJSONObject(i);
                            FloatGoddessEntity currGoddess = new FloatGoddessEntity();
                            currGoddess.qid = jsonItem.optString("qid");
                            currGoddess.nick = jsonItem.optString("nick");
                            currGoddess.fullName = jsonItem.optString("fullname");
                            currGoddess.avatar = jsonItem.optString("avatar");
                            currGoddess.avatarLarge = jsonItem.optString("avatar_large");
                            currGoddess.gameName = jsonItem.optString("gamename");
                            currGoddess.gameLogo = jsonItem.optString("gamelogo");
                            // submitChance comes from position, not JSON. With 3 entries, indexes
                            // 0, 1 and 2 get 3, 2 and 1.
                            currGoddess.submitChance = goddessCount - i;
                            currGoddess.popuScore = jsonItem.optString("popuscore");
                            currGoddess.popuCount = jsonItem.optString("popucount");
                            currGoddess.comments = jsonItem.optString("comments");
                            currGoddess.isFollowing = jsonItem.optString("isfollowing");
                            currGoddess.activity = jsonItem.optString("activity");
                            userList.add(currGoddess);
                        }
                    }
                } else {
                    FloatGoddessEntity currGoddess = new FloatGoddessEntity();
                    currGoddess.qid = dataJson.optString("qid");
                    currGoddess.nick = dataJson.optString("nick");
                    currGoddess.fullName = dataJson.optString("fullname");
                    currGoddess.avatar = dataJson.optString("avatar");
                    currGoddess.avatarLarge = dataJson.optString("avatar_large");
                    currGoddess.gameName = dataJson.optString("gamename");
                    currGoddess.gameLogo = dataJson.optString("gamelogo");
                    // In the single-entry shape, submit_chance is read from the server instead of
                    // being derived from position.
                    currGoddess.submitChance =  dataJson.optInt("submit_chance");
                    currGoddess.activity = dataJson.optString("activity");
                    // myscore gates the detailed fields. setting must then be an object; otherwise
                    // the JSONException skips the add, and an empty list is returned.
                    if (dataJson.has("myscore")) {
                        currGoddess.showPlayedGame = dataJson.getJSONObject("setting")
                                .optString("showplayedgame");
                        currGoddess.myScore = dataJson.optString("myscore");
                        currGoddess.popuScore = dataJson.optString("popuscore");
                        currGoddess.popuCount = dataJson.optString("popucount");
                        currGoddess.comments = dataJson.optString("comments");
                        currGoddess.isFollowing = dataJson.optString("isfollowing");
                    }
                    userList.add(currGoddess);
                }
            }
        } catch (JSONException e) {
            Log.e("FloatGoddessEntity", "parse json error.", e);
        }
        return userList;
    }
}
