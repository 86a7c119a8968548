package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏详情页礼包条目（market/appinfo 的 data.gift[]）。
 */
public class GameDetailGiftEntity implements Parcelable {
    private String name;
    private String giftId;
    private String content;
    /** 领取状态："0" 可领取，"1" 已领取 */
    private String receive;
    /** 领取所需金币 */
    private String gold;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getGiftId() {
        return giftId;
    }

    public final void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getStatus() {
        return receive;
    }

    public final void setReceive(String receive) {
        this.receive = receive;
    }

    public final String getCount() {
        return gold;
    }

    public final void setGold(String gold) {
        this.gold = gold;
    }

    public GameDetailGiftEntity() {
    }

    GameDetailGiftEntity(Parcel source) {
        name = source.readString();
        giftId = source.readString();
        content = source.readString();
        receive = source.readString();
        gold = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(giftId);
        dest.writeString(content);
        dest.writeString(receive);
        dest.writeString(gold);
    }

    public static final Parcelable.Creator CREATOR = new GameDetailGiftEntityCreator();
}
