/*
 * Uploads a local avatar file to the set-my-info endpoint on a background thread. The outcome goes
 * to an AvatarUploadCallback. doInBackground builds a signed URL from the common parameters, the
 * hashed device id and a fresh nonce. It then hands the file to HttpHelper.uploadFile with
 * AvatarUploadResponseHandler as the listener. That handler reads this task's nonce, context and
 * mainHandler back and calls onResult. The AsyncTask result is always null, so callers learn the
 * outcome only through the callback.
 */
package com.mivaro.gameunion.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiUrlBuilder;
import com.mivaro.gameunion.common.http.HttpHelper;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.util.ArrayList;

public final class AvatarUploadTask extends AsyncTask<Object, Long, Object> {

    Context context;

    /**
     * Bound to the main looper; AvatarUploadResponseHandler posts progress updates through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferCallback listener = new AvatarUploadResponseHandler(this);
    AvatarUploadCallback callback;
    private String avatarPath;

    String nonce;

    /**
     * Package-private entry point for the response handler; it does nothing when no callback was
     * given.
     */
    void onResult(int errno, String errmsg, UserInfoEntity ui) {
        if (callback != null) {
            callback.onResult(errno, errmsg, ui);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {

        // An empty path or a null context ends the task without a request and without any callback
        // call.
        if (TextUtils.isEmpty(avatarPath))
            return null;
        if (context == null)
            return null;
        ArrayList payload = new ArrayList();

        // A new nonce is made for each run and stored on the task, so the handler decrypts with
        // the same value that signed the URL.
        nonce = AppUtils.generateShortId();
        HttpUtils.addCommonParams(payload);
        HttpUtils.addParam(payload, "mid", DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
        String url = AppUtils.buildSignedUrl(ApiUrls.SET_MY_INFO_URL, payload, nonce);

        ApiUrlBuilder baseUrl = new ApiUrlBuilder();
        baseUrl.setCustomUrl(url);
        // The request body payload comes from LoginManager.getQt(), and the file goes under the
        // field name "avatar".
        baseUrl.setPayload(LoginManager.getQt());
        HttpHelper httphelper = new HttpHelper(GameUnionApplication.getInstance());
        httphelper.uploadFile(context, baseUrl, listener, avatarPath, "avatar");
        return null;
    }

    public AvatarUploadTask(Context context, String avatar, AvatarUploadCallback callback) {
        this.callback = callback;
        this.avatarPath = avatar;
        this.context = context;
    }
}
