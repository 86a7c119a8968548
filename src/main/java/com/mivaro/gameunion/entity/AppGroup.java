package com.mivaro.gameunion.entity;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 分组游戏数据.
 */
public final class AppGroup {
    /** 头游戏. */
    public GameApp headerApp;
    /** 其他游戏. */
    public List apps;
}
