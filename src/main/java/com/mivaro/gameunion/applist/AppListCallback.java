package com.mivaro.gameunion.applist;

import java.util.List;

/**
 * 列表加载回调接口
 * 
 */
public interface AppListCallback {
    /**
     * 加载完毕
     * 
     * @param apps
     *            应用列表
     */
    public void onLoaded(List apps);

    /**
     * 加载失败
     */
    public void onError();
}
