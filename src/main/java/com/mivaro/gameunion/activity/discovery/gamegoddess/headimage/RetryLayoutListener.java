/*
 * After a retried load, fits the bitmap to the PhotoView's width once layout has run, then hides
 * the overlay, progress bar and placeholder.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

final class RetryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	RetryLayoutListener(RetryLoadListener that, ImageViewHolder holder, Bitmap bitmap) {

		this.parent = that;
		this.holder = holder;
		this.bitmap = bitmap;

	}

	@Override
	public final void onGlobalLayout() {

		// Removed first so it runs once per load and not on every later layout pass.
		holder.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		int width = holder.photoView.getMeasuredWidth();
		// Before measurement the width is 0, so the screen width saved in onCreate is used
		// instead.
		width = width <= 0 ? ShowBigHeadImageActivity.screenWidth : width;

		float scale = (float) width / bitmap.getWidth();
		// A 1080-pixel view and a 540-pixel bitmap give 2.0, capped at the view's maximum scale.
		scale = Math.min(scale, holder.photoView.getMaximumScale());

		holder.photoView.setScale(scale);
		holder.overlayView.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);

	}

	private final Bitmap bitmap;
	final ImageViewHolder holder;
	final RetryLoadListener parent;

}
