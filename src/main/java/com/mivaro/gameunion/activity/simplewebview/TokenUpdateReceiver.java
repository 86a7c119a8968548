/*
 * Receiver for NearByPlayedGames that reads TOKEN_UPDATE_TYPE, which is 0 when absent. It posts
 * message 9 only for type 3 and a non-null handler; PlayedGamesHandler treats 9 as login success,
 * showing a toast, resetting cookies and reloading.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TokenUpdateReceiver extends BroadcastReceiver {
    final NearByPlayedGames games;

    TokenUpdateReceiver(NearByPlayedGames games) {
        super();
        this.games = games;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int tokenType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        if (tokenType == 3
                && games.handler != null) {
            games.handler.sendEmptyMessage(9);
        }
    }
}
