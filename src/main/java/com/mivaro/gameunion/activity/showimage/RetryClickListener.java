/*
 * Click listener for the error view that reloads the activity's current image URL, with the
 * activity itself receiving the download callbacks.
 */
package com.mivaro.gameunion.activity.showimage;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final ImageActivity activity;

	RetryClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.loadImage(this.activity.imageUrl, this.activity);
	}
}
