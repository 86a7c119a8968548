package com.mivaro.gameunion.common.observer;

/**
 * 观察者接口
 */
public interface ChangeObserver {
    /**
     * 数据改变时调用
     */
    void onChanged();
}
