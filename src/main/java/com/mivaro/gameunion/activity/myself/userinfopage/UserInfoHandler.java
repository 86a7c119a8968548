/*
 * Handles avatar messages for the user info page. Message 3 puts the locally held bitmap into the
 * avatar view if the user is fully logged in. Message 4 reloads the avatar from the profile URL.
 * Messages 1 and 2 do nothing.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.activity.login.LoginManager;

final class UserInfoHandler extends Handler {
    final UserInfoPageActivity activity;

	UserInfoHandler(UserInfoPageActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        case 2:
            break;
        case 3:
            // Both the view and the bitmap must exist; the bitmap is the one stored by onPicked.
            if ((activity.avatarView != null)
                    && (activity.avatarBitmap != null)) {
                if (LoginManager.isFullyLoggedIn()) {
                    activity.avatarView.setImageBitmap(activity.avatarBitmap);
                }
            }
            break;
        case 4:
            // An empty avatar URL leaves the current image untouched.
            if ((activity.avatarView != null)
                    && (!TextUtils.isEmpty(activity.userInfo.avatar))) {
                ImageLoader.displayImage(activity.userInfo.avatar,
                        activity.avatarView, activity.imageOptions);
            }
            break;
        }
        super.handleMessage(msg);
    }
}
