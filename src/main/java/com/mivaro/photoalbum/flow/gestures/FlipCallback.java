package com.mivaro.photoalbum.flow.gestures;

/**
 * 滑动接口
 * @类名：FlipCallback
 */
public interface FlipCallback {

    /**
     * 前一个.
     */
    void flipToPrevious();

    /**
     * 下一个.
     */
    void flipToNext();

}
