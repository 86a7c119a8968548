/*
 * Opens the recent play screen for targetUserId after reporting an iGame click with playLoadCount.
 */
package com.mivaro.gameunion.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.recentplay.GameRecentPlayActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class RecentPlayClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	RecentPlayClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

 
	@Override
	public final void onClick(View v) {
		// The event id is always gue_400600_1, even on one's own page, unlike the medal and game
		// show listeners.
		StatsReporter.report("gue_400600_1",
				"iGame|" + activity.playLoadCount);
		Context ctx = activity;
		String qid = activity.targetUserId;
		if (ctx != null) {
			Intent intent = new Intent(ctx, GameRecentPlayActivity.class);
			// targetUserId is passed as is, without the empty check that MedalClickListener makes.
			intent.putExtra("qid", qid);
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(intent);
		}
	}
 
	
}
