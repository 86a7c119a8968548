package com.mivaro.gameunion.service.top2000;

import android.content.Context;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 
 * 应用列表
 * 
 */
public final class GameAppList {

    public List<GameApp> apps;

    // 上下文
    public Context context;

    public GameAppList(Context context) {
        this.context = context;
    }

    /**
     * 判断 apps 是否为空
     * 
     * @return true 数据已被置为null or 集合大小为0
     */
    public boolean isEmpty() {
        // True both when apps was never set and when it holds no items, so callers can check this
        // before touching apps.
        return apps == null || apps.size() <= 0;
    }

}
