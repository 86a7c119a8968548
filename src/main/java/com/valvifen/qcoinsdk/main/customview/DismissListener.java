package com.valvifen.qcoinsdk.main.customview;

/**
 * @description 为了支持播完消失动画后才正式关闭dialog (支持由播完动画消失后回调)
 */
public interface DismissListener {
    /**
     * dialog在disimiss方法中等消失动画播完后回调的方法
     */
    void onDismissed();
}
