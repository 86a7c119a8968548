package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.support.v4.view.bb;

final class PageChangeListener implements bb {

	PageChangeListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void b(int state) {

	}

	@Override
	public final void a(int arg0, float arg1) {

	}

	@Override
	public final void a(int position) {

		activity.showItem(position);
		activity.currentPosition = position;

	}

	private final ShowBigHeadImageActivity activity;

}
