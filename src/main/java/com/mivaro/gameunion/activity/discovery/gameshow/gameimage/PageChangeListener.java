/*
 * Forwards page selection to ShowBigGameImagesActivity; showFeed runs for the new position before
 * currentPosition is updated, so during showFeed that field still holds the previous page.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	final ShowBigGameImagesActivity activity;

	PageChangeListener(ShowBigGameImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.showFeed(position);
		activity.currentPosition = position;
	}

}
