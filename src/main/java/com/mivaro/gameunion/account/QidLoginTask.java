/*
 * Fetches a user's info by qid with an async GET and reports the result to a LoginResultListener.
 * requestLogin builds the parameters and marks the task busy. onResult is called through the
 * ResultListener base when the response arrives; it clears that mark and turns the response into
 * onLoginResult. One instance handles one request at a time, and calls made while a request is
 * pending are dropped silently, with no callback.
 */
package com.mivaro.gameunion.account;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public final class QidLoginTask extends ResultListener {

    private Context context;
    private String qid;
    private String fromQid;
    private LoginResultListener callback;
    /**
     * Set in requestLogin and cleared first thing in onResult, so a failed or empty reply also
     * frees the task for the next call.
     */
    private boolean requesting = false;

    public QidLoginTask(Context context, LoginResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void requestLogin(String qid, String fromQid) {
        // An empty qid is ignored the same way as a busy task: no request is sent and no callback
        // is made.
        if (TextUtils.isEmpty(qid) || requesting) {
            return;
        }
        requesting = true;
        this.qid = qid;
        this.fromQid = fromQid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", this.qid);
        params.put("mid", DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
        // fromqid is sent only when it is non-empty, so null and "" are treated alike.
        if (!TextUtils.isEmpty(fromQid)) {
            params.put("fromqid", this.fromQid);
        }
        if (!TextUtils.isEmpty(null)) {
            params.put("scenario", null);
        }

        HttpUtils.getAsync(context, ApiUrls.GET_INFO_URL, params, this);
    }

    @Override
    protected final void onResult(ApiResponse result) {
        requesting = false;
        // A missing response is reported as errno -1, with message, JSON and user all null.
        if (result == null) {
            notifyCallback(-1, null, null, null);
            return;
        }

        // 返回值非 0 ，登录失败
        if (result.errno != 0) {
            // On failure the raw JSON is still passed along, with a null user.
            notifyCallback(result.errno, result.errmsg, result.rawJson, null);
            return;
        }

        // login success
        UserInfoEntity userInfo = UserInfoEntity.parseUserInfo(context, result.rawJson);
        notifyCallback(result.errno, result.errmsg, result.rawJson, userInfo);
    }

    private void notifyCallback(int errno, String errmsg, String json, UserInfoEntity result) {
        if (callback != null) {
            callback.onLoginResult(errno, errmsg, json, result);
        }
    }

}
