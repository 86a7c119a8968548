/*
 * Receiver that posts message 12 to the NearByPlayedGames handler only when the broadcast's result
 * code is 1; any other code is ignored.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrderResultReceiver extends BroadcastReceiver {
	final NearByPlayedGames games;

	OrderResultReceiver(NearByPlayedGames games) {
		super();
		this.games = games;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int resultCode = getResultCode();
		if (resultCode == 1) {
			games.handler.sendEmptyMessage(12);
		}
	}
}
