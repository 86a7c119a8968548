package com.mivaro.gameunion.activity.base.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/** Keeps the sub-tab titles in step with the pager when the user swipes. */
final class SubTabPageListener implements OnPageChangeListener {

	final SubTabPagerAdapter adapter;

	SubTabPageListener(SubTabPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		adapter.updateTabs(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
