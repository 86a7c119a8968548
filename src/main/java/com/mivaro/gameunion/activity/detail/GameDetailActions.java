package com.mivaro.gameunion.activity.detail;

/**
 * 游戏详情页内部广播的 action。
 */
public final class GameDetailActions {
    /** 详情加载完成后把包名（extra apkid）发给排行标签页 */
    public static final String FIFTH_CONTENT_TEXT_ACTION = "com.mivaro.gameunion.broadcast_game_fifth_content_text";

    private GameDetailActions() {
    }
}
