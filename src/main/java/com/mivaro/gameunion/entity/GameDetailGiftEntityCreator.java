/*
 * Parcelable creator for GameDetailGiftEntity; all field reading is delegated to the entity's
 * Parcel constructor.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDetailGiftEntityCreator implements Parcelable.Creator {
    GameDetailGiftEntityCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailGiftEntity item = new GameDetailGiftEntity(source);
        return item;
    }

    /**
     * Gives Parcel typed arrays for deserializing many items.
     */
    @Override
    public final Object[] newArray(int size) {
        return new GameDetailGiftEntity[size];
    }
}
