package com.mivaro.gameunion.entity;

/**
 * 本地存储的登录用户（sdkuser表的一行）
 */
public final class SdkUserRecord {
    public String userId;
    public String accessToken;
    public String qt;
    public String account;
    /** getmyinfo返回的用户json */
    public String rawJson;
}
