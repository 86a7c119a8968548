/*
 * Parcelable creator for GameDetailStrategyEntity; all field reading is delegated to the entity's
 * Parcel constructor.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDetailStrategyEntityCreator implements Parcelable.Creator {
    GameDetailStrategyEntityCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailStrategyEntity item = new GameDetailStrategyEntity(source);
        return item;
    }

    /**
     * Gives Parcel typed arrays for deserializing many items.
     */
    @Override
    public final Object[] newArray(int size) {
        return new GameDetailStrategyEntity[size];
    }
}
