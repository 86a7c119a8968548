package com.mivaro.gameunion.entity;

/**
 * 礼包信息（gift表的一行，3/gift/info 的 data.gifts[]）。
 */
public final class GiftInfo {
    public String giftId;
    public String name;
    public String content;
    public String howToGet;
    public String howToUse;
    public String expireWord;
    public String logo;
    /** 礼包所属游戏的包名（pname） */
    public String packageName;
    public String endTime;
    /** "0" 未领取，其他为已领取 */
    public String fetched;
}
