package com.mivaro.gameunion.applist2;

import com.mivaro.gameunion.entity.PagedListEntity;

/**
 * 应用列表回调。
 * 
 */
public interface AppListCallback {
    /**
     * 当成功加载了应用列表时触发。
     * 
     * @param entity
     *            应用列表分页
     */
    void onSuccess(PagedListEntity entity);

    /**
     * 当加载应用列表失败时触发。
     */
    void onFailure();
}
