/*
 * Starts the ID card upload when the verify text is tapped, once a photo has been picked and the
 * network check passes.
 */
package com.mivaro.gameunion.activity.operation;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.operation.task.PictureUploadTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

/**
 * 图片上传点击检测
 */
final class VerifyClickListener implements View.OnClickListener {
    final IdentityCardVerificationActivity activity;

    VerifyClickListener(IdentityCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // pictureUrl is set only by a pick that passes every check in onPicked, so null means no
        // photo has been chosen yet.
        if (null == activity.pictureUrl) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.identity_card_upload_not));
            return;
        }
        if (!NetworkUtils.checkNetworkOrTip(activity)) return;
        //验证中文本
        activity.verifyText.setText(activity.getResources().getString(R.string.identity_verification_ing));
        //设置不可点击
        activity.verifyText.setClickable(false);
        // Both controls are disabled and verifying is set before the task starts; VerifyHandler
        // enables the controls again only on failure.
        activity.verifyButton.setClickable(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        //正在上传中
        activity.verifying = true;
        activity.loadingView.showLoading("");
        // The task reports through the activity's shared uploadCallback, which forwards the
        // outcome to VerifyHandler.
        PictureUploadTask task = new PictureUploadTask(activity, activity.pictureUrl, activity.uploadCallback);
        task.execute(new String[0]);
    }
}
