/*
 * Receives the profile update result from the login button. On success it starts the avatar
 * upload, or finishes when no image was picked. On failure it stops the spinner and shows the
 * message in the bubble.
 */
package com.mivaro.gameunion.activity.login;

import android.text.TextUtils;

import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.account.AvatarUploadTask;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class LoginResultCallback implements AvatarUploadCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, String message, UserInfoEntity result) {
        if (resultCode == 0) {
            if (TextUtils.isEmpty(this.activity.captchaUrl)) {
                this.activity.finishWithFailure();
                return;
            }
            // The upload result goes to autoLoginCallback, which forwards it to LoginHandler as
            // message 2.
            new AvatarUploadTask(this.activity, this.activity.captchaUrl, this.activity.autoLoginCallback)
                    .execute();
            return;
        }
        this.activity.setLoginLoading(false);
        this.activity.bubbleText.setBubbleText(message);
        // Code 10002 sets needsVerification, which lets back close the screen in settings mode.
        if (resultCode == 10002) {
            this.activity.needsVerification = true;
        }
    }

    @Override
    public final void onProgress() {
    }
}
