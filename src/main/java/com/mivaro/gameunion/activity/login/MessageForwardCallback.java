/*
 * Forwards an avatar upload result to the activity's handler as message what 2, with the result
 * code in arg1 and the message text in obj. LoginHandler then handles it on the handler's thread.
 */
package com.mivaro.gameunion.activity.login;

import android.os.Message;

import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class MessageForwardCallback implements AvatarUploadCallback {
    final LoginActivity activity;

    MessageForwardCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, String message, UserInfoEntity result) {
        Message handlerMessage = new Message();
        handlerMessage.what = 2;
        handlerMessage.arg1 = resultCode;
        handlerMessage.obj = message;
        this.activity.handler.sendMessage(handlerMessage);
    }

    @Override
    public final void onProgress() {
    }
}
