package com.mivaro.gameunion.alarmclock;

/**
 * 隐藏闹铃锁屏界面的回调接口
 */
public interface LockScreenHideCallback {
    /**
     * 锁屏关闭后的回调事件处理
     */
    void onHidden();
}
