package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏详情页"更多推荐"游戏（getappinfo 的 data.rett[]）。
 */
public class GameDetailRecommedEntity implements Parcelable {
    /** 软件 id */
    private String id;
    private String name;
    private String logoUrl;
    /** 包名 */
    private String apkId;

    public final String getGameId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getGameName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIconUrl() {
        return logoUrl;
    }

    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public final String getApkId() {
        return apkId;
    }

    public final void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public GameDetailRecommedEntity() {
    }

    GameDetailRecommedEntity(Parcel source) {
        id = source.readString();
        name = source.readString();
        logoUrl = source.readString();
        apkId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(apkId);
    }

    public static final Parcelable.Creator CREATOR = new GameDetailRecommedEntityCreator();
}
