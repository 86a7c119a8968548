/*
 * Moves a page's progress bar as its image downloads, reading the holder from the view's tag.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class LoadProgressListener implements ImageLoadingProgressListener {

	LoadProgressListener(ImagePagerAdapter that) {

		this.adapter = that;

	}

	@Override
	public final void onProgressUpdate(String imageUri, View view, int current, int total) {

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		// Skipping a zero total avoids dividing by zero, and the long multiply avoids overflow;
		// the value is capped at 99, so 512 of 1024 gives 50.
		if ((holder != null) && (current != 0) && (total != 0)) {

			int progress = (int) Math.min(99, current * 100L / total);
			holder.progressBar.setProgress(progress);

		}
	}

	final ImagePagerAdapter adapter;

}
