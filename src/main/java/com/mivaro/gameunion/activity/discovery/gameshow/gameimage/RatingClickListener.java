/*
 * Sends a follow-state update for the current feed's author once the viewer is signed in and the
 * network check passes. It shows the loading overlay for the duration of the request;
 * RatingCallback hides the overlay and applies the result.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.api.UpdateAttentionInterfaceTask;

/**
 * @解释 关注操作
 */
final class RatingClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    RatingClickListener(ShowBigGameImagesActivity a) {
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

        // The type is 2 while rated is true and 1 while it is false. rated itself is only changed
        // by RatingCallback.
        final int currentType;
        if (activity.rated) {
            currentType = 2;
        } else {
            currentType = 1;
        }

        // The overlay must be shown before the request starts, because RatingCallback hides it
        // unconditionally when any result arrives.
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.loadingView.showLoading();
        new UpdateAttentionInterfaceTask(
                activity, new RatingCallback(this)).updateAttention(
                activity.currentFeed.user.qid,
                currentType);
    }
}
