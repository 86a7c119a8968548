package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 游戏详情页游戏好友实体类.
 */
public class GameDetailFriendsEntity implements Parcelable
{
    /** 用户id. */
    public String id;
    /** 用户名称. */
    public String name;
    /** 头像. */
    public String avatar;

    List friends;

    /**
     * 获取成员bean.
     * 
     * @return 成员bean
     */
    public final List getImageUrls()
    {
        return friends;
    }

    /**
     * 设置成员bean.
     * 
     * @param friends 成员bean
     */
    public final void setFriends(List friends)
    {
        this.friends = friends;
    }

    /**
     * 获得用户id.
     * 
     * @return 用户id
     */
    public final String getNickname()
    {
        return id;
    }

    /**
     * 设置用户id.
     * 
     * @param id 用户id
     */
    public final void setId(String id)
    {
        this.id = id;
    }

    /**
     * 获得用户名称.
     * 
     * @return 用户名称
     */
    public final String getUserId()
    {
        return name;
    }

    /**
     * 设置用户名称.
     * 
     * @param name 用户名称
     */
    public final void setName(String name)
    {
        this.name = name;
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
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeList(friends);
    }

    /** Parcelable.Creator. */
    public static final android.os.Parcelable.Creator CREATOR = new GameDetailFriendsEntityCreator();
}
