/*
 * Parcel creator for LatestVisitor that reuses UserInfoEntityCreator.readInto, so the same
 * positional field order applies.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitoryEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return UserInfoEntityCreator.readInto(new LatestVisitor(), source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatestVisitor[size];
    }
}
