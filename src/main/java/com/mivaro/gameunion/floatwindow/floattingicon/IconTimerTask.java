/*
 * Runs on the Timer's background thread and only posts message 1 to the handler, and only while
 * the root view exists and is visible (0 is View.VISIBLE).
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import java.util.TimerTask;

final class IconTimerTask extends TimerTask {
    final FloatingIconManager owner;

    IconTimerTask(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean isShow = owner.floatingView != null && owner.floatingView.getVisibility() == 0;
        boolean bIsConditionOK = isShow;
        if (bIsConditionOK) {
            owner.handler.sendEmptyMessage(1);
        }
    }

}
