/*
 * Opens the score web view for the current user's id and nick, then reports a stats event. The
 * event is keyed by page 1 when that page is current, otherwise by the scoring fragment's
 * scoreEnabled flag.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 分享点击监听
 */
final class ShareClickListener implements View.OnClickListener {

	final GameGoddnessDiscoveryActivity activity;

	/**
	 * Instantiates a new share click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	ShareClickListener(GameGoddnessDiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String userId = LoginManager.getUserId();
		String uinfo = LoginManager.getUserInfo().getNick();
		ActivityLauncher.openGoddessScoreWebView(activity, userId, uinfo, false);
		// The web view opens before this check, so the stats report never affects whether the
		// share happens.
		if (activity.pageController.getViewPager().getCurrentItem() == 1) {
			StatsReporter.report("gue_300400_1", "btn|1");
			return;
		}
		GameGoddessFragment f = (GameGoddessFragment) activity.pageController.getFragment(0);
		if (f.scoreEnabled) {
			StatsReporter.report("gue_300100_1", "btn|1");
		} else {
			StatsReporter.report("gue_300200_1", "btn|1");
		}
	}

}
