/*
 * Parcelable creator for GameDetailRecommedEntity; all field reading is delegated to the entity's
 * Parcel constructor.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDetailRecommedEntityCreator implements Parcelable.Creator {
    GameDetailRecommedEntityCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailRecommedEntity item = new GameDetailRecommedEntity(source);
        return item;
    }

    /**
     * Gives Parcel typed arrays for deserializing many items.
     */
    @Override
    public final Object[] newArray(int size) {
        return new GameDetailRecommedEntity[size];
    }
}
