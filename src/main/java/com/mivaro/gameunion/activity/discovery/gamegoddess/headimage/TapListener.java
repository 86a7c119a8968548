/*
 * Gesture listener that shows or hides the activity's overlay on a confirmed single tap, unless
 * the tap lands on a visible header, back button or like control, whose own click handlers then
 * act.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.common.util.AppUtils;

final class TapListener extends GestureDetector.SimpleOnGestureListener {

	TapListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final boolean onDown(MotionEvent e) {

		// Claims every down event; dispatchTouchEvent ignores the detector's result in any case.
		return true;

	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {

		if (AppUtils.isVisible(activity.headerView)) {

			if (ShowBigHeadImageActivity.getViewRect(activity.headerView).contains(e.getX(), e.getY()))
				return super.onSingleTapConfirmed(e);

		}

		if (AppUtils.isVisible(activity.backButton)) {

			if (ShowBigHeadImageActivity.getViewRect(activity.backButton).contains(e.getX(), e.getY()))
				return super.onSingleTapConfirmed(e);

		}

		if (AppUtils.isVisible(activity.likeContainer)) {

			if (ShowBigHeadImageActivity.getViewRect(activity.likeContainer).contains(e.getX(), e.getY()))
				return super.onSingleTapConfirmed(e);

		}

		// The flag is applied before it is flipped: with controlsVisible false the overlay is
		// hidden and the flag becomes true, so the next tap shows the overlay.
		activity.overlay.setVisibility(activity.controlsVisible ? View.VISIBLE : View.GONE);

		activity.controlsVisible = !activity.controlsVisible;

		return super.onSingleTapConfirmed(e);

	}

	private final ShowBigHeadImageActivity activity;

}
