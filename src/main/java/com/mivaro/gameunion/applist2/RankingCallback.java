package com.mivaro.gameunion.applist2;

import com.mivaro.gameunion.entity.NamedList;

import java.util.List;

/**
 * 排行列表回调。
 * 
 */
public interface RankingCallback {
    /**
     * 当成功加载了排行列表时触发。
     * 
     * @param rankings
     *            排行列表
     */
    void onSuccess(List<NamedList> rankings);

    /**
     * 当加载排行列表失败时触发。
     */
    void onFailure();
}
