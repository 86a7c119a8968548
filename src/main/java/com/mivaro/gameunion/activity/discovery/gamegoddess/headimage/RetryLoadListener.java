/*
 * Handles a retried load the same way as the first load. While loading it shows the placeholder
 * and progress. On failure it shows the overlay and tags it with the holder and URL, so the
 * overlay can be tapped again. On success it records the cache path for the retried position,
 * shows the rotated bitmap and leaves scaling to RetryLayoutListener.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivaro.gameunion.R;

import java.io.File;

final class RetryLoadListener extends SimpleImageLoadingListener {

	RetryLoadListener(RetryClickListener that) {

		this.parent = that;

	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {

		// RetryClickListener sets the holder on the PhotoView's tag again before loading, so it is
		// found here.
		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (holder != null) {

			holder.progressBar.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.photoView.setVisibility(View.GONE);
			holder.overlayView.setVisibility(View.GONE);

		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (holder != null) {

			holder.overlayView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
			// Re-tagging lets another tap retry the same URL.
			holder.overlayView.setTag(R.id.holder_tag, holder);
			holder.overlayView.setTag(R.id.imageurl_tag, imageUri);

		}

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		File in = ImageLoader.getInstance().getDiskCache().get(imageUri);
		if (in != null) {

			String inPath = in.getAbsolutePath();
			// Uses the position captured by RetryClickListener, keyed as a string as on the first
			// load, so onSave finds the file.
			parent.adapter.savedPaths.put(String.valueOf(parent.position), inPath);

		}

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (holder != null) {

			Bitmap rotateBitmap = ImagePagerAdapter.rotateLandscape(loadedImage);

			holder.photoView.setVisibility(View.VISIBLE);
			holder.photoView.setImageBitmap(rotateBitmap);

			holder.photoView.getViewTreeObserver().addOnGlobalLayoutListener(
					new RetryLayoutListener(this, holder, rotateBitmap));

		}

	}

	final RetryClickListener parent;

}
