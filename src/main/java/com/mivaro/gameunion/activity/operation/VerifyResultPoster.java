/*
 * Bridges the upload callback to the activity's handler by packing the result into message 2,
 * errno in arg1 and text in obj, so VerifyHandler applies it on its own thread.
 */
package com.mivaro.gameunion.activity.operation;

import android.os.Message;

import com.mivaro.gameunion.activity.operation.task.UploadCallback;

final class VerifyResultPoster implements UploadCallback {
    final IdentityCardVerificationActivity activity;

    VerifyResultPoster(IdentityCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onResult(int errno, String errmsg) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = errno;
        msg.obj = errmsg;
        activity.handler.sendMessage(msg);
    }

}
