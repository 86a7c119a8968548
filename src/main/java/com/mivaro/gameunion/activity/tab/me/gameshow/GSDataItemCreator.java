/*
 * Rebuilds a GSDataItem from a Parcel, the counterpart of GSDataItem.writeToParcel.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.os.Parcel;
import android.os.Parcelable;

final class GSDataItemCreator implements Parcelable.Creator
{
    
    /**
     * Fields are read in exactly the order writeToParcel wrote them: five strings, a long, two
     * strings, then two ints.
     */
    public final Object createFromParcel(Parcel in)
    {
        GSDataItem data = new GSDataItem();
        data.feedId = in.readString();
        data.type = in.readString();
        data.word = in.readString();
        data.picUrl = in.readString();
        data.picUrlThumb = in.readString();
        data.createTime = in.readLong();
        data.peopleNum = in.readString();
        data.softName = in.readString();
        data.deletable = in.readInt();
        data.upByMe = in.readInt();
        return data;
    }
    
    public final Object[] newArray(int size)
    {
        return new GSDataItem[size];
    }
    
}
