/*
 * Posted 300 ms after a reload tap while offline, it swaps the loading view back to the reload
 * view.
 */
package com.mivaro.gameunion.activity.myself.fans;

/**
 * 显示重新加载界面
 */
final class ReloadRunnable implements Runnable {
    final FansActivity activity;

    ReloadRunnable(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.hideAllView();
        this.activity.showReloadingView();
    }
}
