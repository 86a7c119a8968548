/*
 * Runs after the tip delay and sends message 2, so the handler re-arms and redraws the tip on the
 * main thread.
 */
package com.mivaro.gameunion.activity.myself.fans;

/**
 * 延迟后通知页面重新显示提示
 */
final class ShowTipRunnable implements Runnable {
    final FansActivity activity;

    ShowTipRunnable(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(2);
    }
}
