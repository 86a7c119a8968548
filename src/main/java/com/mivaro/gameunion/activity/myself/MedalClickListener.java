/*
 * Opens the medal screen for targetUserId, after first reporting an iScore click with
 * medalLoadCount under the own-page or other-page event id.
 */
package com.mivaro.gameunion.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.gamemedal.GameMedalActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class MedalClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	MedalClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isSelf) {
			StatsReporter.report("gue_400700_1",
					"iScore|" + activity.medalLoadCount);
		} else {
			StatsReporter.report("gue_400600_1",
					"iScore|" + activity.medalLoadCount);
		}
		Context ctx = activity;
		// The report is sent even when the id is empty and the launch is skipped. Example:
		// medalLoadCount 3 on another user's page sends iScore|3 under gue_400600_1.
		String qid = activity.targetUserId;
		if (ctx == null || TextUtils.isEmpty(qid)) {
			return;
		}

		Intent intent = new Intent(ctx, GameMedalActivity.class);
		intent.putExtra("qid", qid);
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

}
