package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitoryEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new VisitoryEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VisitoryEntity[size];
    }
}
