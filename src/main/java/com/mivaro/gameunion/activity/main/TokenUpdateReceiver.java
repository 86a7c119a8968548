/*
 * Turns token update broadcasts into MainHandler messages: type 3 sends 9 and type 4 sends 10,
 * which differ only in whether game data is reloaded.
 */
package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * token更新广播
 */
final class TokenUpdateReceiver extends BroadcastReceiver {

    final MainActivity activity;

    TokenUpdateReceiver(MainActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, and that or any other type sends nothing.
		int tokenUpdateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
		if (tokenUpdateType == 3) {
			if (activity.mainHandler != null) {
				activity.mainHandler.sendEmptyMessage(9);
			}
		} else if (tokenUpdateType == 4) {
			if (activity.mainHandler != null) {
				activity.mainHandler.sendEmptyMessage(10);
			}
		}
	}
}
