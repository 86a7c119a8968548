/*
 * Background task that uploads the chosen image file to the goddess join endpoint. It builds a
 * signed URL from the common parameters and a freshly generated signature, sets the value of
 * LoginManager.getQt() as the payload, and hands the file to HttpHelper under the field name
 * picture. Results arrive through PictureUploadListener, which reads signature, context, callback
 * and mainHandler from this task.
 */
package com.mivaro.gameunion.activity.operation.task;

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

import java.util.ArrayList;

public final class PictureUploadTask extends AsyncTask {
    String signature;
    Context context;
    private String imageUrl;
    UploadCallback callback;
    /**
     * Bound to the main looper, so the progress runnables run on the UI thread whichever thread
     * the upload reports from.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferCallback resultListener = new PictureUploadListener(this);

    public PictureUploadTask(Context context, String imageUrl, UploadCallback callback) {
        this.callback = callback;
        this.imageUrl = imageUrl;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // With no image path or no context the task returns without uploading, and the callback is
        // never invoked.
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            return null;
        }

        ArrayList params2 = new ArrayList<>();
        // A new signature is generated for each upload; the listener decrypts the reply with this
        // same value.
        signature = AppUtils.generateShortId();
        HttpUtils.addCommonParams(params2);
        String fullJoinUrl = AppUtils.buildSignedUrl(ApiUrls.JOIN_GODDESS_URL, params2, signature);
        ApiUrlBuilder builder = new ApiUrlBuilder();
        builder.setCustomUrl(fullJoinUrl);
        builder.setPayload(LoginManager.getQt());
        HttpHelper helper = new HttpHelper(GameUnionApplication.getInstance());
        helper.uploadFile(context, builder, resultListener, imageUrl, "picture");

        return null;
    }


}
