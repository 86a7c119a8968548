/*
 * Sends a like for a feed. After a network check it disables the like area to block repeat taps,
 * and LikeResultListener re-enables it when the answer arrives.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.task.FeedLikeTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;

final class LikeClickListener implements View.OnClickListener {
    final MyCareListItem item;

    LikeClickListener(MyCareListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.checkNetworkOrTip(item.context)) {
            // 进行网络提示
            return;
        }
        item.actionArea.setEnabled(false);
        FeedLikeTask feedLikeTask = new FeedLikeTask(
                item.context, new LikeResultListener(
                this));
        // Sends action code 0; UnlikeClickListener sends 1 to the same call.
        feedLikeTask.submitFeedAction(item.feed.user.qid, item.feed.feedId,
                0);
    }
}
