/*
 * Click listener that starts GoddnessSettingActivity from the GoddessScoreWebView it holds, then
 * sends a button-click stats report.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gamegoddess.GoddnessSettingActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class GoddessSettingClickListener implements View.OnClickListener {
	final GoddessScoreWebView view;

	GoddessSettingClickListener(GoddessScoreWebView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// The stored activity serves as the Context for this explicit intent.
		Intent intent = new Intent(view, GoddnessSettingActivity.class);
		view.startActivity(intent);
		
		StatsReporter.report("gue_300500_1", "btn|1");
	}
}
