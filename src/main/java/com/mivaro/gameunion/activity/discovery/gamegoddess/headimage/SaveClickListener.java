/*
 * Forwards clicks on the header view to the activity's onSave, which copies the current image to
 * storage.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	SaveClickListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void onClick(View v) {

		activity.onSave(v);

	}

	private final ShowBigHeadImageActivity activity;

}
