/*
 * Sends a like or unlike request for the current feed once the viewer is signed in and the network
 * check passes. PraiseCallback then applies the result.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.task.FeedLikeTask;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

/**
 * @解释 点赞操作
 */
final class PraiseClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    PraiseClickListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        // 检查登录
        if (!LoginManager.isLoggedIn()) {
            // A signed-out viewer gets the login prompt, and no request is sent.
            ShowBigGameImagesActivity.showLoginDialog(activity);
            return;
        }
        if(!NetworkUtils.checkNetworkOrTip(activity)){
            return;
        }

        // Sends the current state: 1 when already liked, 0 when not. The liked flag itself only
        // changes in PraiseCallback on success.
        int likeEnum = activity.liked ? 1 : 0;
        FeedLikeTask likeTask = new FeedLikeTask(activity, new PraiseCallback(this));
        likeTask.submitFeedAction(activity.currentFeed.user.qid,
                activity.currentFeed.feedId, likeEnum);
    }
}
