/*
 * Handles the result of the type update started by the register button. It always hides the page
 * spinner; on success it moves the content flipper to the details page, and on failure it shows
 * the message.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.anim.flipper.FlipperAnimationUtil;

final class PageSwitchCallback implements AvatarUploadCallback {
    final LoginActivity activity;

    PageSwitchCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, String message, UserInfoEntity result) {
        this.activity.setPageLoading(false);
        if (resultCode == 0) {
            // Icons are updated before the animated switch to child 1, so the details page appears
            // with the correct icon visible.
            this.activity.updateIconVisibility();
            FlipperAnimationUtil.enableAnimation(this.activity.contentFlipper);
            this.activity.contentFlipper.setDisplayedChild(1);
            this.activity.updateTitleText();
            return;
        }
        ToastUtil.show(this.activity, message);
    }

    @Override
    public final void onProgress() {
    }
}
