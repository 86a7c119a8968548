/*
 * Click listener that closes the NearByPlayedGames activity it was built with.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final NearByPlayedGames games;

	FinishClickListener(NearByPlayedGames games) {
		this.games = games;
	}

	@Override
	public final void onClick(View v) {
		games.finish();
	}
}
