/*
 * Reloads a page's image when its failure overlay is tapped, using the holder and URL that the
 * failure handler tagged onto the overlay and the adapter's shared display options.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.text.TextUtils;
import android.view.View;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;

final class RetryClickListener implements View.OnClickListener {

	RetryClickListener(ImagePagerAdapter that, int position) {

		this.adapter = that;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {

		ImageViewHolder holder = (ImageViewHolder) v.getTag(R.id.holder_tag);
		String imageUrl = (String) v.getTag(R.id.imageurl_tag);

		// A tap on an overlay that has not been tagged by a failure finds no holder or URL and
		// does nothing.
		if ((null != holder) && (!TextUtils.isEmpty(imageUrl))) {

			holder.photoView.setTag(holder);
			ImageLoader.displayImage(imageUrl, holder.photoView, adapter.imageLoader,
					new RetryLoadListener(this), new HeadImageProgressListener(this));

		}

	}

	final ImagePagerAdapter adapter;
	final int position;

}
