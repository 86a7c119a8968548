/*
 * Opens the latest visitor screen after reporting an iVisiter click with visitorLoadCount under
 * gue_400700_1. No user id is passed, and no login or userInfo check is made.
 */
package com.mivaro.gameunion.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

final class VisitorClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	VisitorClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Example: visitorLoadCount 4 reports iVisiter|4.
		StatsReporter.report("gue_400700_1",
				"iVisiter|" + activity.visitorLoadCount);
		Context ctx = activity;
		if (ctx != null) {
			Intent intent = new Intent(ctx, LatestVisitorActivity.class);
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 非activity启动
			}
			ctx.startActivity(intent);
		}
	}

}
