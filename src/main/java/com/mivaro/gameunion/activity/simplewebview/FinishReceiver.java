/*
 * Broadcast receiver that asks NearByPlayedGames to close by posting message 11 to its handler,
 * and does nothing while that handler is null.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final NearByPlayedGames games;

	FinishReceiver(NearByPlayedGames games) {
		super();
		this.games = games;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (games.handler != null) {
			games.handler.sendEmptyMessage(11);
		}
	}
}
