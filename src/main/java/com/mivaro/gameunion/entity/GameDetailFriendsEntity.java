package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 游戏详情页游戏好友实体类.
 */
public class GameDetailFriendsEntity implements Parcelable
{
    /** 用户昵称. */
    public String nickname;
    /** 用户id. */
    public String userId;
    /** 头像. */
    public String avatar;

    /**
     * This list is written with Parcel.writeList, so each element must be a type Parcel.writeValue
     * accepts, or writing throws.
     */
    List imageUrls;

    /**
     * 获取玩过的游戏图标地址.
     * 
     * @return 图标地址
     */
    public final List getImageUrls()
    {
        return imageUrls;
    }

    /**
     * 设置玩过的游戏图标地址.
     * 
     * @param imageUrls 图标地址
     */
    public final void setImageUrls(List imageUrls)
    {
        this.imageUrls = imageUrls;
    }

    /**
     * 获得用户昵称.
     * 
     * @return 用户昵称
     */
    public final String getNickname()
    {
        return nickname;
    }

    /**
     * 设置用户昵称.
     * 
     * @param nickname 用户昵称
     */
    public final void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * 获得用户id.
     * 
     * @return 用户id
     */
    public final String getUserId()
    {
        return userId;
    }

    /**
     * 设置用户id.
     * 
     * @param userId 用户id
     */
    public final void setUserId(String userId)
    {
        this.userId = userId;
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
     * 设置用户头像.
     * 
     * @param avatar 用户头像
     */
    public final void setAvatar(String avatar)
    {
        this.avatar = avatar;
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
        // This order is the parcel layout: nickname, userId, avatar, then the list. The creator
        // must read the values back in exactly this sequence.
        dest.writeString(nickname);
        dest.writeString(userId);
        dest.writeString(avatar);
        // Each list element must be a type Parcel.writeValue accepts, or writing throws.
        dest.writeList(imageUrls);
    }

    /** Parcelable.Creator. */
    public static final android.os.Parcelable.Creator CREATOR = new GameDetailFriendsEntityCreator();
}
