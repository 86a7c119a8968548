/*
 * Handles taps on the like control. A signed-out user gets a confirm dialog that can open login. A
 * signed-in user toggles the like on the current feed through FeedLikeTask, and LikeResultCallback
 * applies the result.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.task.FeedLikeTask;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;

final class LikeClickListener implements View.OnClickListener {

	LikeClickListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void onClick(View v) {

		// 没有登录显示确认弹窗
		if (!LoginManager.isLoggedIn()) {

			final ConfirmDialog dialog = new ConfirmDialog(activity, true);
			dialog.setMessage(activity.getString(R.string.discover_gamegoddess_detail_alert_text));
			dialog.setCallback(new LoginDialogCallback(activity, dialog));
			dialog.show();

			return;

		}

		// 若已登录，则直接操作
		if (activity.currentItem == null) {
			// A null selected entry has no feed to like.
			return;
		}
		// Sends 1 when already liked and 0 when not; the icons change only after the callback
		// reports success.
		int action = activity.liked ? 1 : 0;
		FeedLikeTask task = new FeedLikeTask(activity, new LikeResultCallback(this));
		task.submitFeedAction(activity.feedQid, activity.currentItem.feedId, action);

	}

	final ShowBigHeadImageActivity activity;

}
