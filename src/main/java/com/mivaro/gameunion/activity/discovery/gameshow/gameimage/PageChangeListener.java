package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.support.v4.view.bb;

final class PageChangeListener implements bb {
	final ShowBigGameImagesActivity activity;

	PageChangeListener(ShowBigGameImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void b(int state) {

	}

	@Override
	public final void a(int position, float offset) {
	}

	@Override
	public final void a(int position) {
		activity.showFeed(position);
		activity.currentPosition = position;
	}

}
