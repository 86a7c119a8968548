/*
 * Receives the timer's message and runs one animation step of the list view on the handler's
 * thread, choosing the step from the view's current scrollMode.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.os.Handler;
import android.os.Message;

/**
 * 按当前滚动模式定时设置item位置
 */
final class RefreshHandler extends Handler {
    final SelectImageListView view;

    RefreshHandler(SelectImageListView selectimagelistview) {
        view = selectimagelistview;
    }

    @Override
    public final void handleMessage(Message message) {
        // Mode 0, or any other value, does nothing, so ticks cost nothing while idle; each step
        // method checks the mode again itself.
        if (message.what == 1) {
            if (view.scrollMode == 1) {
                SelectImageListView.stepSnap(view);
            } else if (view.scrollMode == 2) {
                SelectImageListView.stepLeftFling(view);
            } else if (view.scrollMode == 3) {
                SelectImageListView.stepRecenter(view);
            }
        }
        super.handleMessage(message);
    }
}
