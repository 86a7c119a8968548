/*
 * Rebuilds UserInfoEntity objects from a Parcel. createFromParcel creates a fresh entity and
 * passes it to readInto, which reads sixteen values in a fixed sequence of strings, ints and one
 * long. Parcel values are read by position and carry no names, so the read sequence must match the
 * write side exactly.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return readInto(new UserInfoEntity(), source);
    }

    /** 按writeToParcel的顺序把source读入userInfoEntity（子类LatestVisitor共用）。 */
    static UserInfoEntity readInto(UserInfoEntity userInfoEntity, Parcel source) {
        userInfoEntity.qid = source.readString();
        userInfoEntity.rawJson = source.readString();
        userInfoEntity.nick = source.readString();
        userInfoEntity.fullname = source.readString();
        userInfoEntity.avatar = source.readString();
        userInfoEntity.avatarLarge = source.readString();
        userInfoEntity.gender = source.readInt();
        userInfoEntity.motto = source.readString();
        userInfoEntity.area = source.readString();
        userInfoEntity.followerCount = source.readInt();
        userInfoEntity.followingCount = source.readInt();
        // birth is the only long; reading it as an int would shift every later read out of place.
        userInfoEntity.birth = source.readLong();
        userInfoEntity.activity = source.readString();
        userInfoEntity.levelText = source.readString();
        userInfoEntity.title = source.readString();
        userInfoEntity.relation = source.readInt();
        return userInfoEntity;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed UserInfoEntity array of the requested size with all slots null.
        return new UserInfoEntity[size];
    }
}
