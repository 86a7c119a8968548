/*
 * Handles the submit button. It validates the typed name, then either uploads the picked image
 * directly or sends a profile update first. When no image is present yet, it shows a warning and
 * blinks a hint icon.
 */
package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.R;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.account.AvatarUploadTask;
import com.mivaro.gameunion.account.UserInfoUpdateTask;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class SubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.bubbleText.setBubbleText("");
        String text = this.activity.accountInput.getEditText();
        // A non-empty return value is treated as the validation message and shown instead of
        // submitting.
        String errorMessage = LoginManager.hashLoginValue(text);
        if (!TextUtils.isEmpty(errorMessage)) {
            this.activity.bubbleText.setBubbleText(errorMessage);
        } else if (this.activity.captchaShown) {
            if (NetworkUtils.checkNetworkOrTip(this.activity)) {
                this.activity.setLoginLoading(true);
                // Type 1 with an unchanged name needs no profile update, so it goes straight to
                // the avatar upload, or finishes when no file was picked.
                if (this.activity.currentLoginType == 1 && text.equals(LoginManager.getUserSession().userInfo.nick)) {
                    if (TextUtils.isEmpty(this.activity.captchaUrl)) {
                        this.activity.finishWithFailure();
                    } else {
                        new AvatarUploadTask(this.activity, this.activity.captchaUrl, this.activity.autoLoginCallback)
                                .execute();
                    }
                } else {
                    UserInfoEntity user = new UserInfoEntity();
                    // The name is sent only if it differs from the session nick. verified carries
                    // the agreement checkbox for type 2 and false otherwise.
                    if (!this.activity.accountInput.getEditText().equals(LoginManager.getUserSession().userInfo.nick)) {
                        user.nick = this.activity.accountInput.getEditText();
                    }
                    if (this.activity.currentLoginType == 2) {
                        user.verified = this.activity.agreementView.isChecked();
                    } else {
                        user.verified = false;
                    }
                    new UserInfoUpdateTask(this.activity, this.activity.submitCallback).updateUserInfo(user, true);
                }
            }
        } else {
            // Type 1 blinks thirdIcon and type 2 blinks fourthIcon; type 0 only gets the toast.
            ToastUtil.show(this.activity, R.string.head_select_error);
            if (this.activity.currentLoginType == 1) {
                this.activity.showIconsSequentially(this.activity.thirdIcon);
            } else if (this.activity.currentLoginType == 2) {
                this.activity.showIconsSequentially(this.activity.fourthIcon);
            }
        }
    }
}
