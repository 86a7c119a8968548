package com.mivaro.gameunion.activity.base;

/**
 * Fragment显示/隐藏回调.
 *
 */
public interface BaseCallback {


    /**
     * 当Fragment隐藏时调用
     */
    public void onHide();

    /**
     * 首次显示Fragment时调用
     */
    public void onFirstShow();
}
