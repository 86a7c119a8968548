/*
 * Rebuilds a GameDetailGiftFriendsEntity from a Parcel by reading the friends list, then the gifts
 * list, then the int count, in that exact order.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class GameDetailGiftFriendsEntityCreator implements Parcelable.Creator {
    GameDetailGiftFriendsEntityCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailGiftFriendsEntity item = new GameDetailGiftFriendsEntity();
        // Both lists must exist before readList, which appends into them; count is read last,
        // after both lists.
        item.friends = new ArrayList();
        item.gifts = new ArrayList();
        source.readList(item.friends, this.getClass().getClassLoader());
        source.readList(item.gifts, this.getClass().getClassLoader());
        item.count  = source.readInt();

        return item;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameDetailGiftFriendsEntity[size];
    }
}
