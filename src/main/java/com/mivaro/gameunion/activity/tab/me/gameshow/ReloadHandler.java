/*
 * Turns message 9 into a full reload of the game show activity on the main thread, where
 * TokenUpdateReceiver posts it.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.os.Handler;
import android.os.Message;

final class ReloadHandler extends Handler {

    final TabMeGameShowActivity activity;

    ReloadHandler(TabMeGameShowActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 9) {
            activity.onReloadDataClick();
        }
        super.handleMessage(msg);
    }

}
