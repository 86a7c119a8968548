/*
 * Rebuilds a GameDetailFriendsEntity from a Parcel by reading nickname, userId and avatar, then
 * the imageUrls list. The read order must match the order in which the fields were written.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class GameDetailFriendsEntityCreator implements Parcelable.Creator {
    GameDetailFriendsEntityCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailFriendsEntity item = new GameDetailFriendsEntity();
        item.imageUrls = new ArrayList();
        item.nickname = source.readString();
        item.userId = source.readString();
        item.avatar = source.readString();
        // readList appends into an existing list, which is why imageUrls is created first.
        source.readList(item.imageUrls, this.getClass().getClassLoader());
        return item;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameDetailFriendsEntity[size];
    }
}
