package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.View;

import com.a.a.b.f.b;

final class LoadProgressListener implements b {

	LoadProgressListener(ImagePagerAdapter that) {

		this.adapter = that;

	}

	@Override
	public final void a(View view, int current, int total) {

		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if ((holder != null) && (current != 0) && (total != 0)) {

			int progress = (int) Math.min(99, current * 100L / total);
			holder.progressBar.setProgress(progress);

		}
	}

	final ImagePagerAdapter adapter;

}
