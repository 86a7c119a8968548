package com.mivaro.gameunion.floatdialog.hotgame;

import com.mivaro.gameunion.entity.CurrgameConfigEntity;

/**
 * 当前游戏浮层配置回调：status为0表示请求成功
 */
public interface HotGameListener {
    void onResult(int status, CurrgameConfigEntity config);
}
