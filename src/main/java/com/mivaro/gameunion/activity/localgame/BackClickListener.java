/*
 * Click handler for the back control: it reports a statistics event tagged "btn|0" under the
 * page's event id, then finishes the activity so the page closes.
 */
package com.mivaro.gameunion.activity.localgame;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 返回键事件
 * 
 */
final class BackClickListener implements OnClickListener {

	final LocalGameActivity activity;

	BackClickListener (LocalGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    // 离开本页
	    StatsReporter.report("gue_100800_0",
                "btn|0");
		activity.finish();
	}

}
