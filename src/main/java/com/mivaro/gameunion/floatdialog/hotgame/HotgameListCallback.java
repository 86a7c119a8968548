package com.mivaro.gameunion.floatdialog.hotgame;

import java.util.ArrayList;

/**
 * 热门游戏列表回调：resultCode为0时games为解析出的游戏
 */
public interface HotgameListCallback {
    void onResult(int resultCode, ArrayList games);
}
