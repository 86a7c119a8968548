/*
 * Turns the reply to an avatar upload started by AvatarUploadTask into calls on that task. On
 * success it decrypts the body with the task's nonce, parses the user info, saves it through
 * LoginManager and reports it. On error it reports a network message. Progress events are reposted
 * to the main thread as ProgressRunnable objects. It reads the task's context, nonce and
 * mainHandler, so these must be set before the upload replies.
 */
package com.mivaro.gameunion.account;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class AvatarUploadResponseHandler implements TransferCallback {

    final AvatarUploadTask innerTask;

    AvatarUploadResponseHandler(AvatarUploadTask innerTask) {
        this.innerTask = innerTask;
    }

    @Override
    public void onSuccess(Object msg) {
        // The nonce is the one that signed the upload URL in doInBackground; it is assigned before
        // the request goes out.
        String json = AppUtils.decryptString((String) msg, innerTask.nonce);
        ApiResponse resultObj = new ApiResponse(json);
        // A non-zero errno or an empty body counts as failure, and no user info is passed on.
        if (resultObj.errno != 0 || TextUtils.isEmpty(resultObj.rawJson)) {
            // 服务器未返回有效数据，指定错误消息
            if (TextUtils.isEmpty(resultObj.errmsg)) {
                resultObj.errmsg = innerTask.context.getString(R.string.error_network);
            }
            innerTask.onResult(resultObj.errno, resultObj.errmsg, null);
            return;
        }

        // 用户信息 Json 解析错误
        UserInfoEntity result = UserInfoEntity.parseUserInfo(
                innerTask.context, resultObj.rawJson);
        if (result == null) {
            // A parse failure is reported as -1 with no message.
            innerTask.onResult(-1, null, null);
            return;
        }

        // The user info is saved before the callback runs, so the stored login info is already
        // current when the caller hears of success.
        LoginManager.updateUserInfo(innerTask.context, result);

        innerTask.onResult(resultObj.errno, resultObj.errmsg, result);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        innerTask.onResult(-1,
                innerTask.context.getString(R.string.error_network), null);
    }

    @Override
    public void onProgress(int progress) {
        // Posts to the main looper, so AvatarUploadCallback.onProgress runs on the main thread
        // whatever thread reports progress.
        innerTask.mainHandler.post(new ProgressRunnable(this,progress));
    }
}
