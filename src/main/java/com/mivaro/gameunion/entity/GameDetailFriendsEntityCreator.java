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
        item.friends = new ArrayList();
        item.id = source.readString();
        item.name = source.readString();
        item.avatar = source.readString();
        source.readList(item.friends, this.getClass().getClassLoader());
        return item;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameDetailFriendsEntity[size];
    }
}
