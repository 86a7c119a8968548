/*
 * Keeps the activity in step with the pager: a newly selected page has its like count and state
 * shown and becomes the current position, which liking and saving then use.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {

	PageChangeListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int offsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {

		activity.showItem(position);
		activity.currentPosition = position;

	}

	private final ShowBigHeadImageActivity activity;

}
