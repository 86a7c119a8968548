/*
 * Holds a user's profile, counters, level data and the raw response text. parseUserInfo fills it
 * from the data.user object of a JSON response, and the object can be passed as a Parcelable. The
 * parser returns null for a null context, empty text, a nonzero errno, or text, data or data.user
 * that fails to load. Otherwise it fills the fields through opt calls, so missing keys become
 * empty strings or 0. writeToParcel writes a subset of the fields in a fixed order, which the
 * creator must read back in that same order. The counters, level numbers, gold, vip, play count,
 * intro and verified fields are not written to the parcel.
 */
package com.mivaro.gameunion.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * 用户的基础信息.
 */
public class UserInfoEntity implements Parcelable
{
    /** qid. */
    public String qid = null;
    /** json原文. */
    public String rawJson = null;
    /** 昵称. */
    public String nick = null;
    /** 用户名. */
    public String fullname = null;
    /** 头像. */
    public String avatar = null;
    /**
     * Filled from the avatar_large key.
     */
    public String avatarLarge = null;
    /** 性别. */
    public int gender = 0;
    /** 个人签名. */
    public String motto = null;
    /** 粉丝数. */
    public int followerCount = 0;
    /** 关注数. */
    public int followingCount = 0;
    /** 出生时间戳. */
    public long birth = 0;
    /** 位置信息. */
    public String area = null;
    /** 新关注者数. */
    public int newFollowerNum = -1;
    /** 新关注者的消息数. */
    public int newMsgNumFollowing = -1;
    /** 陌生人消息数. */
    public int newMsgNumUnfollowing = -1;
    /** 活跃信息. */
    public String activity = null;
    /** 经验值. */
    public int exp = -1;
    /** 积分等级. */
    public int level = -1;
    /** 积分等级字符串. */
    public String levelText = null;
    /** 积分称号. */
    public String title = null;
    /** 当前积分等级的经验下限. */
    public int currentLevelExp = -1;
    /** 下一积分等级的经验要求. */
    public int nextLevelExp = -1;
    /** 金币. */
    public int gold = -1;
    /** 是否认证. */
    public boolean verified = false;
    /** 关系. */
    public int relation;
    /** 认证标志："2"为认证用户. */
    public String vipFlag = "";
    /** 玩过的游戏数. */
    public int playCount = 0;
    /** 游戏简介（个人主页的游戏介绍）. */
    public String intro = null;

    /**
     * 解析用户信息返回的数据.
     * 
     * @param context Context
     * @param result json
     * @return 返回值
     */
    public static UserInfoEntity parseUserInfo(Context context, String result)
    {
        // context is only checked for null and is not used otherwise.
        if (context == null || TextUtils.isEmpty(result))
        {
            return null;
        }
        UserInfoEntity item = null;
        try
        {
            JSONObject resultObj = new JSONObject(result);
            // optInt gives 0 when errno is missing, so a response without errno is parsed as a
            // success. Any nonzero errno leaves item null.
            if (resultObj.optInt("errno") != 0)
            {
                String logText = "userInfoParse result == " + result;
            }
            else
            {
                // A missing data or data.user object makes getJSONObject throw, and the catch then
                // returns null, because item has not been created yet.
                JSONObject dataObj = resultObj.getJSONObject("data");
                JSONObject userObj = dataObj.getJSONObject("user");
                item = new UserInfoEntity();
                // rawJson keeps the whole response text, not just the user object.
                item.rawJson = result;
                item.qid = userObj.optString("qid");
                item.nick = userObj.optString("nick");
                item.fullname = userObj.optString("fullname");
                item.avatar = userObj.optString("avatar");
                item.avatarLarge = userObj.optString("avatar_large");
                item.gender = userObj.optInt("gender");
                item.motto = userObj.optString("motto");
                item.followerCount = userObj.optInt("follower_cnt");
                item.followingCount = userObj.optInt("following_cnt");
                item.birth = userObj.optLong("birth");
                item.area = userObj.optString("area");
                // levelText and level both read the level key. For example, "5" gives the text "5"
                // and the number 5, while a non-numeric value gives 0 for level.
                item.levelText = userObj.optString("level");
                item.title = userObj.optString("title");
                // relation is read from data, not from data.user, and is assigned only when
                // present; otherwise it keeps its default of 0.
                if (dataObj.has("relation"))
                {
                    item.relation = dataObj.optInt("relation");
                }
                // These fields default to -1, but optInt returns 0 for a missing key, so after
                // parsing an absent value reads 0, not -1.
                item.newFollowerNum = userObj.optInt("newfollowernum");
                item.newMsgNumFollowing = userObj.optInt("newmsgnum_following");
                item.newMsgNumUnfollowing = userObj.optInt("newmsgnum_unfollowing");
                item.exp = userObj.optInt("exp");
                item.level = userObj.optInt("level");
                item.title = userObj.optString("title");
                item.nextLevelExp = userObj.optInt("next_level_exp");
                item.currentLevelExp = userObj.optInt("current_level_exp");
                item.gold = userObj.optInt("gold");
                item.vipFlag = userObj.optString("vip");
                item.playCount = userObj.optInt("playnum");
                item.intro = userObj.optString("intro");
                // verified is true only when nvshen is 1; optInt also converts the string "1" to
                // 1.
                item.verified = userObj.optInt("nvshen") == 1;
                // activity stays null when the key is absent, unlike the other string fields,
                // which become "".
                if (userObj.has("activity"))
                {
                    item.activity = userObj.optString("activity");
                }
            }
        }
        catch (Exception e)
        {
            String logText = "userInfoParse exception result = " + result;
            Log.d("UserInfoEntity", logText, e);
        }
        return item;
    }

    /**
     * 获得用户qid.
     * 
     * @return 用户qid
     */
    public final String getQid()
    {
        return qid;
    }

    /**
     * 获得用户昵称.
     * 
     * @return 用户昵称
     */
    public final String getNick()
    {
        return nick;
    }

    /**
     * 获得用户头像.
     * 
     * @return 用户头像
     */
    public final String getAvatarUrl()
    {
        return avatar;
    }

    /**
     * 获得性别.
     * 
     * @return 性别
     */
    public final int getGender()
    {
        return gender;
    }

    /**
     * 获得粉丝数量.
     *
     * @return 粉丝数量
     */
    public final int getFollowerCount() {
        return followerCount;
    }

    /**
     * 设置粉丝数量.
     *
     * @param followerCount 粉丝数量
     */
    public final void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * 设置关注数量.
     *
     * @param followingCount 关注数量
     */
    public final void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is qid, rawJson, nick, fullname, avatar, avatarLarge, gender, motto,
        // area, the follower and following counts, birth, activity, levelText, title and relation.
        // area comes before the counts, unlike the order of the field declarations.
        dest.writeString(qid);
        dest.writeString(rawJson);
        dest.writeString(nick);
        dest.writeString(fullname);
        dest.writeString(avatar);
        dest.writeString(avatarLarge);
        dest.writeInt(gender);
        dest.writeString(motto);
        dest.writeString(area);
        dest.writeInt(followerCount);
        dest.writeInt(followingCount);
        dest.writeLong(birth);
        dest.writeString(activity);
        dest.writeString(levelText);
        dest.writeString(title);
        dest.writeInt(relation);
    }

    /** Parcelable.Creator. */
    public static final Creator CREATOR = new UserInfoEntityCreator();
}
