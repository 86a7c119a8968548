/*
 * Moves the activity's pager to currentIndex; the index is read when run executes, not when the
 * runnable is created.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

/**
 * 切换页卡
 */
final class SwitchPageRunnable implements Runnable {

	final GameGoddnessDiscoveryActivity activity;

	SwitchPageRunnable(GameGoddnessDiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.viewPager.setCurrentItem(activity.currentIndex);
	}

}
