/*
 * Sends the delete request for a feed once the user confirms the dialog, reaching the row through
 * the click listener it holds. A FeedLikeTask handles the response and reports to
 * DeleteResultListener.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.task.FeedLikeTask;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.DialogCallback;

import java.util.HashMap;
import java.util.Map;

final class DeleteConfirmListener implements DialogCallback {
    final DeleteClickListener click;

    DeleteConfirmListener(DeleteClickListener click) {
        this.click = click;
    }

    @Override
    public final void onConfirm() {
        // Without a network the helper shows its tip and no request is sent.
        if (NetworkUtils.checkNetworkOrTip(click.item.context)) {
            FeedLikeTask feedLikeTask = new FeedLikeTask(
                    click.item.context, new DeleteResultListener(
                    this));
            // The task keeps the feed id for its result, and the same id goes in the "feedid"
            // parameter.
            String feedId = feedLikeTask.feedId = click.item.feed.feedId;
            Map map = new HashMap();
            map.put("feedid", feedId);
            HttpUtils.getAsync(feedLikeTask.context, ApiUrls.DELETE_FEED_URL,
                    map, feedLikeTask);
        }
    }

    /**
     * Cancel and dismiss need no action; the list stays as it is.
     */
    @Override
    public final void onCancel() { }

    @Override
    public final void onDismiss() { }
}
