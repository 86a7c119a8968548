package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 游戏详情页游戏礼物实体类.
 */
public class GameDetailGiftFriendsEntity implements Parcelable
{
    /** count. */
    int count;
    /**
     * These lists are written with Parcel.writeList, so their elements must be types Parcel can
     * write.
     */
    List friends;
    List gifts;

    /**
     * 获得count.
     * 
     * @return count
     */
    public final int getFriendCount()
    {
        // This is the value setCount stores. It is not derived from friends, so it can differ from
        // friends.size().
        return count;
    }

    /**
     * 设置count.
     * 
     * @param count count
     */
    public final void setCount(int count)
    {
        this.count = count;
    }

    /**
     * 获得成员bean.
     * 
     * @return 成员bean
     */
    public final List getFriends()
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
     * 获得成员bean.
     * 
     * @return 成员bean
     */
    public final List getGifts()
    {
        return gifts;
    }

    /**
     * 设置成员bean.
     * 
     * @param gifts 成员bean
     */
    public final void setGifts(List gifts)
    {
        this.gifts = gifts;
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
        // This order is the parcel layout: friends, gifts, then count, not the declaration order.
        // The creator must read the values back in this sequence.
        dest.writeList(friends);
        dest.writeList(gifts);
        dest.writeInt(count);
    }

    /** Parcelable.Creator. */
    public static final android.os.Parcelable.Creator CREATOR = new GameDetailGiftFriendsEntityCreator();
}
