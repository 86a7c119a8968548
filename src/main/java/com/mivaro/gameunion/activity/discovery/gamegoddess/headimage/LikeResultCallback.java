/*
 * Applies the server's answer to a like toggle. Code 0 flips the liked state, icons and count
 * text, and writes the new count and state into the current feed. Code 10002 only shows a
 * repeated-like toast. Codes 3000 and 2000 close the viewer, returning the feeds; any other code
 * does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

final class LikeResultCallback implements FeedLikeListener {

	LikeResultCallback(LikeClickListener that) {

		parent = that;

	}

	@Override
	public final void onLikeResult(int code, String message, String feedId, String count) {

		if (code != 0 && code != 10002) {

			if ((code == 3000)
					|| (code == 2000)) {

				Intent it = new Intent();
				Bundle bundle = new Bundle();
				it.putExtra("head_feeds", parent.activity.feeds);
				it.putExtras(bundle);
				parent.activity.setResult(Activity.RESULT_OK, it);
				parent.activity.finish();

			}

			return;

		} else {

			if (code == 10002) {

				ToastUtil.show(parent.activity, R.string.feed_like_repeated);

			} else {

				// An empty count leaves the label, icons and liked flag unchanged, even on
				// success.
				if (!TextUtils.isEmpty(count)) {

					if (!count.equals("0"))
						parent.activity.likeCountView.setVisibility(View.VISIBLE);
					else
						parent.activity.likeCountView.setVisibility(View.GONE);

					parent.activity.liked = !parent.activity.liked;
					parent.activity.likedIcon.setVisibility(parent.activity.liked ? View.VISIBLE
							: View.GONE);
					parent.activity.unlikedIcon.setVisibility(parent.activity.liked ? View.GONE
							: View.VISIBLE);

					// 更新点赞数量
					long people = Long.valueOf(count);
					// Counts of 10000 or more are shown in units of ten thousand, truncated: 25300
					// becomes 2 followed by the thousand_people text, while 9800 is formatted as
					// it is.
					if (people >= 10000) {
						people = people / 10000;
						String shown = String.valueOf(people);
						parent.activity.likeCountView.setText(AppUtils.formatThousands(shown)
								+ parent.activity.getResources().getString(
										R.string.thousand_people));
					} else {
						parent.activity.likeCountView.setText(AppUtils.formatThousands(count));
					}
					parent.activity.currentItem.peopleNum = count;
					// 更新点赞状态
					parent.activity.currentItem.upByMe = parent.activity.liked ? 1 : 0;
					// Writes the item back into feeds at currentPosition, the list returned as
					// "head_feeds" when the viewer exits.
					parent.activity.feeds.set(parent.activity.currentPosition,
							parent.activity.currentItem);

				}

			}

		}

	}

	private final LikeClickListener parent;
}
