/*
 * Sends edited profile fields to the set-my-info endpoint as request parameters. The server's
 * returned user info is reported through AvatarUploadCallback, the same contract the avatar upload
 * uses. updateUserInfo puts in only fields that hold a value. onResult follows the same path as
 * AvatarUploadResponseHandler: it checks for failure, parses, saves through LoginManager and
 * notifies. After notifying, it also sends an app broadcast that the user JSON has changed.
 */
package com.mivaro.gameunion.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户信息（如昵称、性别等）
 */
public final class UserInfoUpdateTask extends ResultListener {

    private Context context;
    private AvatarUploadCallback callback;

    public UserInfoUpdateTask(Context context, AvatarUploadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void updateUserInfo(UserInfoEntity ui, boolean hasChangedVerified) {
        if (ui == null) {
            // A null entity is reported as -99 at once, and no request is sent.
            notifyCallback(-99, null, null);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
        // Unset fields are left out: an empty nick, a gender or birth of 0, and a null area or
        // motto. An empty area or motto string is still sent, but gender and birth cannot be set
        // back to 0 through this method.
        if (!TextUtils.isEmpty(ui.nick))
            params.put("nick", ui.nick);
        if (ui.gender != 0)
            params.put("gender", String.valueOf(ui.gender));
        if (ui.birth != 0)
            params.put("birth", String.valueOf(ui.birth));
        if (ui.area != null)
            params.put("area", ui.area);
        if (ui.motto != null)
            params.put("motto", ui.motto);
        // nvshen is sent only when the caller says it changed, as "1" or "0".
        if (hasChangedVerified) {
            params.put("nvshen", ui.verified ? "1" : "0");
        }

        HttpUtils.getAsync(context, ApiUrls.SET_MY_INFO_URL, params, this);
    }

    @Override
    protected final void onResult(ApiResponse result) {
        // A non-zero errno or an empty body is a failure; when the server gave no message, the
        // network error text is used instead.
        if (result.errno != 0 || TextUtils.isEmpty(result.rawJson)) {
            // 服务器未返回有效数据，指定错误消息
            if (TextUtils.isEmpty(result.errmsg)) {
                result.errmsg = context.getString(R.string.error_network);
            }
            notifyCallback(result.errno, result.errmsg, null);
            return;
        }

        // 用户信息 Json 解析错误
        UserInfoEntity ui = UserInfoEntity.parseUserInfo(context, result.rawJson);
        if (ui == null) {
            // A parse failure is reported as -1 with no message.
            notifyCallback(-1, null, null);
            return;
        }

        // Saved before the callback, so the listener already sees the updated login info.
        LoginManager.updateUserInfo(context, ui);

        notifyCallback(result.errno, result.errmsg, ui);

        // The broadcast is sent after the callback, and only on success.
        if (context != null) {
            context.sendBroadcast(new Intent("com.mivaro.gameunion.BROADCAST_USER_JSON_UPDATE"));
        }
    }

    private void notifyCallback(int code, String msg, UserInfoEntity ui) {
        if (callback != null) {
            callback.onResult(code, msg, ui);
        }
    }

}
