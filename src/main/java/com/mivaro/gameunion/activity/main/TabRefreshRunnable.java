package com.mivaro.gameunion.activity.main;

/**
 * 启动后在后台线程运行: 请主Handler刷新各Tab(消息 12).
 */
final class TabRefreshRunnable implements Runnable {
    final MainActivity activity;

    TabRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity != null && activity.mainHandler != null) {
            activity.mainHandler.sendEmptyMessage(12);
        }
    }
}
