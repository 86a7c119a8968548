/*
 * Applies the activity's numbered messages on the UI thread: 1 rotates and displays the decoded
 * bitmap, and 2 shows the error view with a toast.
 */
package com.mivaro.gameunion.activity.showimage;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class ImageHandler extends Handler {
	final ImageActivity activity;

	ImageHandler(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Drops messages that arrive before onCreate has bound the views.
		if ((activity.photoView == null) || (activity.progressBar == null)) {
			return;
		}

		if (msg.what == 1) {
			// The bitmap is reassigned because rotateIfWide may recycle the bitmap it was given.
			activity.bitmap = activity.rotateIfWide(activity.bitmap);
			activity.showBitmap(activity.bitmap);
		} else if (msg.what == 2) {
			activity.showBitmap(null);
			ToastUtil.show(activity, R.string.game_error_image_list);
		} else if (msg.what == 2) {
			activity.showBitmap(null);
			ToastUtil.show(activity, R.string.game_download_file_unstable);
		}

		super.handleMessage(msg);
	}
}
