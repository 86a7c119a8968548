/*
 * Handles a tap on the zan control of one game-show item. A logged-out user gets a ConfirmDialog
 * whose buttons LoginDialogListener handles; a logged-in user with network and no request in
 * flight sets the adapter's loading flag and submits a FeedLikeTask for the adapter's qid and the
 * item's feedId. Action 0 goes with ZanResponseListener when upByMe is 0, otherwise action 1 goes
 * with CancelZanResponseListener, and both listeners clear the loading flag when the result
 * arrives.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import com.mivaro.gameunion.R;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.task.FeedLikeTask;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ConfirmDialog;

final class ZanClickListener implements View.OnClickListener {
    final GameShowViewHolder holder;
    final GameShowAdapter item;

    ZanClickListener(
            GameShowViewHolder holder,
            GameShowAdapter item
    ) {
        super();
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Login is checked before network, so a logged-out user sees the login prompt even when
        // offline.
        if (!LoginManager.isLoggedIn()) {
            ConfirmDialog dialog = new ConfirmDialog(
                    this.holder.adapter.context,
                    true
            );
            dialog.setMessage(this.holder.adapter.context.getString(R.string.need_login));
            dialog.setCallback(new LoginDialogListener(this, dialog));
            dialog.show();
        } else if (NetworkUtils.checkNetworkOrTip(this.holder.adapter.context) && !this
                .holder.adapter.isLoading()) {
            // Set before submitting so a second tap is rejected until a response listener clears
            // the flag.
            this.holder.adapter.setLoading(true);
            // upByMe of 0 selects the action-0 request; any other value selects the action-1
            // request.
            if (this.holder.item.upByMe == 0) {
                FeedLikeTask likeTask = new FeedLikeTask(
                        this.holder.adapter.context,
                        new ZanResponseListener(this)
                );
                StringBuilder logMessage = new StringBuilder(
                        "Request zan start[qid=")
                        .append(this.holder.adapter.qid).append(",feedid=").append(this
                                .holder.item.feedId).append("]");
                likeTask.submitFeedAction(
                        this.holder.adapter.qid,
                        this.holder.item.feedId,
                        0
                );
            } else {
                FeedLikeTask cancelTask = new FeedLikeTask(
                        this.holder.adapter.context,
                        new CancelZanResponseListener(this)
                );
                StringBuilder logMessage = new StringBuilder(
                        "Request cancelzan start[qid=")
                        .append(this.holder.adapter.qid).append(",feedid=").append(this
                                .holder.item.feedId).append("]");
                cancelTask.submitFeedAction(
                        this.holder.adapter.qid,
                        this.holder.item.feedId,
                        1
                );
            }

        }
    }
}
