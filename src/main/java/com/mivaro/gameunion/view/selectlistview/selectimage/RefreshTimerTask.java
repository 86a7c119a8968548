/*
 * Runs on the Timer's own thread and only posts message 1, so each animation step executes on the
 * handler's thread.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import java.util.TimerTask;

/**
 * 定时通知列表刷新展位位置
 */

final class RefreshTimerTask extends TimerTask {

    final SelectImageListView view;

    RefreshTimerTask(SelectImageListView selectimagelistview) {
        view = selectimagelistview;
    }

    @Override
    public final void run() {
        view.handler.sendEmptyMessage(1);
    }
}
