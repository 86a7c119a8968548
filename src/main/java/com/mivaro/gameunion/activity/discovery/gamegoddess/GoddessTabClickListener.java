package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;

/**
 * 页卡标题点击：切到对应的页
 */
final class GoddessTabClickListener implements View.OnClickListener {

	final GameGoddnessDiscoveryActivity activity;
	final int index;

	GoddessTabClickListener(GameGoddnessDiscoveryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		activity.currentIndex = index;
		activity.viewPager.setCurrentItem(index);
	}

}
