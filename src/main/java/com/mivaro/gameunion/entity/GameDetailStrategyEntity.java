package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏详情页攻略条目（getappinfo 的 data.info.community.gl[]）。
 */
public class GameDetailStrategyEntity implements Parcelable {
    private String id;
    private String title;
    private String url;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public GameDetailStrategyEntity() {
    }

    GameDetailStrategyEntity(Parcel source) {
        id = source.readString();
        title = source.readString();
        url = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Parcelable.Creator CREATOR = new GameDetailStrategyEntityCreator();
}
