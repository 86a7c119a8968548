/*
 * Plain data holder for one game-detail entry; items is an untyped List.
 */
package com.mivaro.gameunion.entity;

import java.util.List;

/**
 * 游戏详情单项实体
 */
public final class GameDetailEntity {
    public String  title;
    public String  subtitle;
    public String  imageUrl;
    public String  iconUrl;
    public String  description;
    public List items;
    public String  url;
}
