/*
 * Reports a stats event when the pager page changes. Page 0 always reports the same key; any other
 * page looks at the fragment at index 0 and picks one of two keys by its scoreEnabled flag.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 页卡切换监听
 */
final class PageChangeListener implements OnPageChangeListener {

	final GameGoddnessDiscoveryActivity activity;

	PageChangeListener(GameGoddnessDiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		if (arg0 == 0) {
			StatsReporter.report("gue_300400_1", "tPage|0");
			return;
		}
		// The fragment at index 0 is cast to GameGoddessFragment, so that slot must hold one.
		GameGoddessFragment f = (GameGoddessFragment) activity.pageController.getFragment(0);
		if (f.scoreEnabled) {
			StatsReporter.report("gue_300100_1", "tPage|1");
		} else {
			StatsReporter.report("gue_300200_1", "tPage|1");
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

}
