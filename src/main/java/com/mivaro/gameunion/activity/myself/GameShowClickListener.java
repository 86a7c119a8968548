/*
 * Opens the game show screen for the viewed user after reporting a btn|4 click under the own-page
 * or other-page event id. Nothing happens while userInfo or its qid is null.
 */
package com.mivaro.gameunion.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.tab.me.gameshow.TabMeGameShowActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class GameShowClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	GameShowClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.userInfo != null) {
			if (activity.isSelf) {
				StatsReporter.report("gue_400700_1", "btn|4");
			} else {
				StatsReporter.report("gue_400600_1", "btn|4");
			}
			Context ctx = activity;
			String qid = activity.userInfo.qid;
			if (ctx != null && qid != null) {
				Intent intent = new Intent(ctx, TabMeGameShowActivity.class);
				// The qid goes under the extra key pid, not qid as in the other listeners.
				intent.putExtra("pid", qid);
				if (!(ctx instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(intent);
			}
		}
	}

}
