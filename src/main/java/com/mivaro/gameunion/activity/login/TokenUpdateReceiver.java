/*
 * Listens for token-update broadcasts while the activity is registered. Update types 3 and 4 post
 * message 11, which LoginHandler handles on its own thread.
 */
package com.mivaro.gameunion.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TokenUpdateReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    TokenUpdateReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, so it matches neither type and is ignored.
        int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        if ((updateType == 3 || updateType == 4) && this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(11);
        }
    }
}
