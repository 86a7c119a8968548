package com.mivaro.gameunion.entity;

/**
 * Per-game visibility entry kept in the local settings.
 */
public final class ShowGameItem {

    public String packageName;            // package name

    /**
     * New items start visible; parsed items overwrite this with the stored isshow.
     */
    public String isShow = "1";           // "1" means shown

    public String logoUrl; // game logo url

    public String gameName;               // game name
}
