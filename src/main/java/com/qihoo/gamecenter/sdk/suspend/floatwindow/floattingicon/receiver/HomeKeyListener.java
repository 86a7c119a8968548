package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver;

/**
 * Home键回调接口
 *
 */
public interface HomeKeyListener {
    //Home键收到
    void onHomeKey();
}
