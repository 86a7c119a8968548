/*
 * Receives the result of the avatar load. It stores the bitmap for bindGoddessInfo to reuse, lets
 * the score bar be dragged only when a picture came back, and shows either the bitmap or the
 * default image in the large image view.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.graphics.Bitmap;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.netimageview.ImageLoadListener;

/**
 * 加载大图回调
 */
final class ImageLoadCallback implements ImageLoadListener {

	final GameGoddessFragment fragment;

	ImageLoadCallback(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoaded(boolean ishasPic, Bitmap bitmap) {
		fragment.cachedBitmap = bitmap;
		fragment.imageLoaded = ishasPic;
		fragment.scoreSeekBar.setmIsTouchable(ishasPic);
		if (fragment.imageLoaded) {
			fragment.bigImage.setImageBitmap(fragment.cachedBitmap);
		} else {
			fragment.bigImage.setImageResource(R.drawable.def_img_big1);
		}
	}

}
