/*
 * Handler for the personal home page, keyed on message.what. Code 3 sends the
 * gameshow_login_myself broadcast when the logged-in user views their own page. Code 1 reloads
 * data when online. Code 4 updates the follower and following counts. Code 2 loads the avatar. Any
 * other code shows the reloading view if needRefresh is set.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

final class PersonalHomeHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 3) {
            // The id match ignores case. ReceiverHelper registers receivers for this same action.
            if (LoginManager.isLoggedIn()
                    && LoginManager.getUserId().equalsIgnoreCase(activity.targetUserId)) {
                Context ctx = activity;
                if (ctx != null) {
                    // 发送登录成功广播
                    Intent intent = new Intent("com.mivaro.gameunion.gameshow_login_myself");
                    ctx.sendBroadcast(intent);
                }
            }
        } else if (message.what == 1) {
            final boolean isNetworkConnected = NetworkUtils.isNetworkConnected(activity);
            if (isNetworkConnected) {
                PersionalHomePageActivity.reloadData(activity, true);
            }

            // The toast shows only when avatarView and backgroundBitmap are both set and the user
            // is fully logged in, whether or not the reload started.
            if (activity.avatarView != null && activity.backgroundBitmap != null
                    && LoginManager.isFullyLoggedIn()) {
                ToastUtil.showToast(activity, R.string.gu_toast_headportrait);
            }
        } else if (message.what == 4) {
            if (activity.userInfo != null) {
                // arg1 carries the follower count and arg2 the following count; both are stored
                // before the formatted text is shown.
                final int followCount = message.arg1;
                final int followeeCount = message.arg2;
                activity.userInfo.setFollowerCount(followCount);
                activity.userInfo.setFollowingCount(followeeCount);

                activity.fansCountText.setText(AppUtils
                        .formatCount(activity.userInfo.followerCount));
                activity.followCountText.setText(AppUtils
                        .formatCount(activity.userInfo.followingCount));
            }
        } else if (message.what == 2) {
            // Nothing is loaded while the avatar view is missing or the avatar URL is empty.
            if (activity.avatarView != null && activity.userInfo != null
                    && !TextUtils.isEmpty(activity.userInfo.avatar)) {
                ImageLoader.displayImage(activity.userInfo.avatar, activity.avatarView,
                        activity.defaultOptions);

            }
        } else if (activity.needRefresh) {
            activity.showReloadingView();
        }

        super.handleMessage(message);
    }

    final PersionalHomePageActivity activity;

    PersonalHomeHandler(PersionalHomePageActivity activity) {
        this.activity = activity;
    }
}
