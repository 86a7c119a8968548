package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.support.v4.view.bb;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 页卡切换监听
 */
final class PageChangeListener implements bb {

	final GameGoddnessDiscoveryActivity activity;

	PageChangeListener(GameGoddnessDiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int arg0, float arg1) {
	}

	@Override
	public final void a(int arg0) {
		if (arg0 == 0) {
			StatsReporter.onEvent("gue_300400_1", "tPage|0");
			return;
		}
		GameGoddessFragment f = (GameGoddessFragment) activity.pageController.getFragment(0);
		if (f.scoreEnabled) {
			StatsReporter.onEvent("gue_300100_1", "tPage|1");
		} else {
			StatsReporter.onEvent("gue_300200_1", "tPage|1");
		}
	}

	@Override
	public final void b(int arg0) {
	}

}
