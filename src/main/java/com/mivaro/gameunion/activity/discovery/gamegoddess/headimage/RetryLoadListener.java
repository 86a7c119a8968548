package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.a_2;
import com.a.a.b.f_2;
import com.mivaro.gameunion.R;

import java.io.File;

final class RetryLoadListener implements a_2 {

	RetryLoadListener(RetryClickListener that) {

		this.parent = that;

	}

	@Override
	public final void a(View view) {

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (holder != null) {

			holder.progressBar.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.photoView.setVisibility(View.GONE);
			holder.overlayView.setVisibility(View.GONE);

		}
	}

	@Override
	public final void a(String imageUri, View view) {

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (holder != null) {

			holder.overlayView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
			holder.overlayView.setTag(R.id.holder_tag, holder);
			holder.overlayView.setTag(R.id.imageurl_tag, imageUri);

		}

	}

	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {

		File in = f_2.a().c().a(imageUri);
		if (in != null) {

			String inPath = in.getAbsolutePath();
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
