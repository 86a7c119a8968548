/*
 * Listens for token update broadcasts and, when the update type is 3, posts message 9 so
 * ReloadHandler reloads the activity on the main thread.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TokenUpdateReceiver extends BroadcastReceiver {
    final TabMeGameShowActivity activity;

    TokenUpdateReceiver(TabMeGameShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        // A missing extra reads as 0 and is ignored, as is any type other than 3.
        if ((updateType == 3) && (activity.reloadHandler != null)) {
            activity.reloadHandler.sendEmptyMessage(9);
        }
    }
}
